/*
 * Captures BalanceHero's four arguments in a composable function object; each invoke draws
 * BalanceHero with them unchanged.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.runtime.Composable

private class BalanceHeroContent(
    private val balance: Double,
    private val available: Double,
    private val panel: MoneyPanel,
    private val onPanel: (MoneyPanel) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BalanceHero(balance, available, panel, onPanel)
    }
}
