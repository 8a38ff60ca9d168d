/*
 * Closes the upgrade alert and then opens the upgrade target. Every arity value does the same
 * work.
 */
package com.galbemex.app.ui.features.profile

import androidx.compose.runtime.MutableState

// Clears the captured flag, then runs the captured action.
class ProfileScreenLambda8(
    val capturedOnOpenUpgrade: () -> Unit,
    val capturedShowUpgradeAlert: MutableState<Any?>,
    val arity: Int
) : () -> Unit {
    override fun invoke() {
        when (arity) {
            0 -> {
                // The flag is cleared before the action runs, so the alert state is already false
                // by the time the upgrade action executes.
                capturedShowUpgradeAlert.value = false
                capturedOnOpenUpgrade()
            }

            else -> {
                capturedShowUpgradeAlert.value = false
                capturedOnOpenUpgrade()
            }
        }
    }
}
