package com.galbemex.app.ui.features.profile

import androidx.compose.runtime.mutableStateOf

/**
 * Creates the mutable state for one [Fields] value of the edit form; [classId] selects which value.
 */
class FieldStateFactory(
    private val fields: Fields,
    private val classId: Int,
) : () -> androidx.compose.runtime.MutableState<out String?> {
    /**
     * Any classId outside 0..4, negatives included, yields the bio state. Each call makes a new
     * state seeded from fields.
     */
    override fun invoke() = when (classId) {
        0 -> mutableStateOf(fields.displayName)
        1 -> mutableStateOf(fields.username)
        2 -> mutableStateOf(fields.mobile)
        3 -> mutableStateOf(fields.ign)
        4 -> mutableStateOf(fields.game)
        else -> mutableStateOf(fields.bio)
    }
}
