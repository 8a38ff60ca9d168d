/*
 * Click handlers that first play a haptic cue and then write the captured state. Arity selects the
 * cue and the new value.
 */
package com.galbemex.app.ui.features.profile

import androidx.compose.runtime.MutableState
import com.galbemex.app.ui.components.Haptics

// Click handlers that play haptic feedback and update the captured state.
class ProfileScreenLambda9(
    val capturedShowAddOpponentDialog: Haptics,
    val capturedShowAddOpponentForm: MutableState<Any?>,
    val arity: Int
) : () -> Unit {
    override fun invoke() {
        when (arity) {
            0 -> {
                // Arity 0 plays the success cue and sets the state to false.
                capturedShowAddOpponentDialog.success()
                capturedShowAddOpponentForm.value = false
            }

            1 -> {
                capturedShowAddOpponentDialog.select()
                // Arity 1 plays the select cue and sets the state to false.
                capturedShowAddOpponentForm.value = false
            }

            2 -> {
                capturedShowAddOpponentDialog.select()
                // Arity 2 and above invert the stored value, so true becomes false. The value must
                // be a Boolean at this point, or the cast throws.
                capturedShowAddOpponentForm.value = !(capturedShowAddOpponentForm.value as Boolean)
            }

            else -> {
                capturedShowAddOpponentDialog.select()
                capturedShowAddOpponentForm.value = !(capturedShowAddOpponentForm.value as Boolean)
            }
        }
    }
}
