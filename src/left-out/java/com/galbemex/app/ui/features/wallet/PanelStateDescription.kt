/*
 * Sets an accessibility state description of Open or Closed for one of the two money-panel
 * toggles: classId 0 reports whether the Add panel is current, and any other value reports whether
 * Withdraw is.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription

private class PanelStateDescription(
    private val panel: MoneyPanel,
    private val classId: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (classId) {
            0 -> receiver.stateDescription = if (panel == MoneyPanel.Add) "Open" else "Closed"
            else -> receiver.stateDescription = if (panel == MoneyPanel.Withdraw) "Open" else "Closed"
        }
    }
}
