package com.galbemex.app.ui.features.profile

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * Keyboard action of an edit-form field: [classId] 0 clears focus, any other value moves focus
 * down to the next field.
 */
class FocusAction(
    private val owner: FocusManager,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // Only 0 clears focus. Every other value, negatives included, moves focus down one field.
        when (classId) {
            0 -> owner.clearFocus()
            else -> owner.moveFocus(FocusDirection.Down)
        }
    }
}
