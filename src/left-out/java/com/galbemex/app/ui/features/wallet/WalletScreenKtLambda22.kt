/*
 * Wraps two wallet-screen actions in one callable, and the constructor used fixes which one runs.
 * Id 0 resets the withdraw inputs and the view model. Any other id submits a withdrawal to
 * WalletViewModel. Both paths return Unit.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.runtime.MutableState

class WalletScreenKtLambda22 private constructor(
  private val classId: Int,
  private val amountState: MutableState<Any?>,
  private val model: WalletViewModel,
  private val nameState: MutableState<Any?>,
  private val upiState: MutableState<Any?>,
) : () -> Any {

  // Withdraw action: the states hold the amount, the account holder name and the UPI id
  constructor(
    amountState: MutableState<Any?>,
    model: WalletViewModel,
    nameState: MutableState<Any?>,
    upiState: MutableState<Any?>,
  ) : this(1, amountState, model, nameState, upiState)

  // Reset action: the states hold the visibility flag, the entered text and the open panel
  constructor(
    model: WalletViewModel,
    visibleState: MutableState<Any?>,
    textState: MutableState<Any?>,
    panelState: MutableState<Any?>,
  ) : this(0, visibleState, model, textState, panelState)

  override operator fun invoke(): Any {
    when (classId) {
      0 -> {
        // The reset path sets the first state to false, empties the text, sets the panel to
        // MoneyPanel.None and then calls resetState, in that order.
        amountState.value = false
        nameState.value = ""
        upiState.value = MoneyPanel.None
        model.resetState()
      }
      else -> {
        // All three states must hold Strings or the casts throw. A non-numeric amount such as
        // "12a" parses to null, so nothing is sent. "250.5" sends 250.5 together with the trimmed
        // name and UPI id.
        val amt = (amountState.value as String).toDoubleOrNull()
        if (amt != null) {
          val amount = amt.toDouble()
          val name = (nameState.value as String).trim()
          val upi = (upiState.value as String).trim()
          model.withdrawFunds(amount, name, upi)
        }
      }
    }
    return Unit
  }
}
