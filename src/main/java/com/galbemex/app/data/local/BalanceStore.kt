package com.galbemex.app.data.local

import com.galbemex.app.data.model.WalletTransactionsResponse
import com.galbemex.app.data.remote.GalbeMexApi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Process-wide in-memory store for the wallet balance.
 */
@Singleton
class BalanceStore @Inject constructor(
    private val api: GalbeMexApi,
) {
    /**
     * Null until the first successful refresh.
     */
    private val _balance = MutableStateFlow<Long?>(null)
    val balance: StateFlow<Long?> = _balance.asStateFlow()

    /** Quietly fetches the wallet transactions and updates the cached balance; failures are ignored. */
    suspend fun refresh() {
        // Any exception or non-2xx response leaves the previous balance unchanged.
        runCatching { api.getWalletTransactions() }
            .getOrNull()
            ?.takeIf { it.isSuccessful }
            ?.body()
            ?.let { body: WalletTransactionsResponse -> _balance.value = body.balance.toLong() }
    }
}
