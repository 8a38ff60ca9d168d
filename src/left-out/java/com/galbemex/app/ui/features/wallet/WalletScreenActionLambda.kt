package com.galbemex.app.ui.features.wallet

/**
 * Wallet screen actions: 0 reloads unless a payment poll or load is running,
 * 1 wakes the payment poller, any other id reloads the wallet data.
 */
class WalletScreenActionLambda(
    private val viewModel: WalletViewModel,
    private val id: Int
) : Function0<Unit> {

    override fun invoke() {
        if (id != 0) {
            if (id != 1) {
                viewModel.loadWalletData()
            } else {
                // trySend never suspends. If the channel cannot take the signal right now, this
                // wake is lost.
                viewModel.paymentWake.trySend(Unit)
            }
        } else {
            // Id 0 skips the reload while a payment poll or a load is running, so it never starts
            // a load on top of them.
            val isPolling = viewModel.uiState.value.isPollingPayment
            if (!isPolling) {
                val isLoading = viewModel.uiState.value.isLoading
                if (!isLoading) {
                    viewModel.loadWalletData()
                }
            }
        }
    }
}
