package com.galbemex.app.ui.features.wallet

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelKt
import kotlinx.coroutines.JobKt

/**
 * Actions of the wallet screen, chosen by [kind]: 0 clears the selected transaction and the last
 * verification result, 1 and 2 close a dialog and reset the view model state, any other kind
 * creates an order for the amount held in [state] when it is not empty.
 */
class WalletCallback(
    val model: WalletViewModel,
    val state: MutableState<*>,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val target = state as MutableState<Any?>
        when (kind) {
            0 -> {
                target.value = null
                model._verifyResult.value = null
            }
            // Kinds 1 and 2 do the same thing.
            1 -> {
                target.value = false
                model.resetState()
            }
            2 -> {
                target.value = false
                model.resetState()
            }
            else -> {
                // An empty amount launches nothing. The order runs in the view model scope, so it
                // keeps going after the screen leaves composition.
                if ((state.value as String).length > 0) {
                    val amount = state.value as String
                    JobKt.`launch$default`(
                        ViewModelKt.getViewModelScope(model),
                        null,
                        null,
                        `WalletViewModel$createOrder$1`(model, amount, null, 0),
                        3
                    )
                }
            }
        }
    }
}
