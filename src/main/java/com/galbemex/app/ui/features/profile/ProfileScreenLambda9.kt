/*
 * Click handlers that first play a haptic cue and then write the captured state. Arity selects the
 * cue and the new value.
 */
package com.galbemex.app.ui.features.profile

import androidx.compose.runtime.MutableState
import com.galbemex.app.ui.components.Haptics

// Click handlers that play haptic feedback and update the captured state.
class ProfileScreenLambda9(
    val haptics: Haptics,
    val flag: MutableState<Any?>,
    val arity: Int
) : () -> Unit {
    override fun invoke() {
        when (arity) {
            0 -> {
                // Arity 0 plays the success cue and sets the state to false.
                haptics.success()
                flag.value = false
            }

            1 -> {
                haptics.select()
                // Arity 1 plays the select cue and sets the state to false.
                flag.value = false
            }

            2 -> {
                haptics.select()
                // Arity 2 and above invert the stored value, so true becomes false. The value must
                // be a Boolean at this point, or the cast throws.
                flag.value = !(flag.value as Boolean)
            }

            else -> {
                haptics.select()
                flag.value = !(flag.value as Boolean)
            }
        }
    }
}
