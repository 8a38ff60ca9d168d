package com.galbemex.app.ui.features.wallet

/**
 * classId 0 toggles Add and any other value toggles Withdraw. Since one MoneyPanel value is
 * passed, opening one panel replaces the other.
 */
private class TogglePanelAction(
    private val onChange: (MoneyPanel) -> Unit,
    private val panel: MoneyPanel,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            // Tapping the open button again closes the panel.
            0 -> onChange(if (panel == MoneyPanel.Add) MoneyPanel.None else MoneyPanel.Add)
            // Tapping the open button again closes the panel.
            else -> onChange(if (panel == MoneyPanel.Withdraw) MoneyPanel.None else MoneyPanel.Withdraw)
        }
    }
}
