package com.galbemex.app.data.local

import com.galbemex.app.data.model.WalletTransactionsResponse
import com.galbemex.app.data.remote.GalbeMexApi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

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
    val _balance = MutableStateFlow<Long?>(null)
    val balance: StateFlow<Long?> = _balance.asStateFlow()

    /** Quietly fetches the wallet transactions and updates the cached balance; failures are ignored. */
    suspend fun refresh() = refreshing.withLock {
        // Any exception or non-2xx response leaves the previous balance unchanged.
        runCatching { api.getWalletTransactions() }
            .getOrNull()
            ?.takeIf { it.isSuccessful }
            ?.body()
            ?.let { body: WalletTransactionsResponse -> _balance.value = body.balance.toLong() }
    }

    // Held while a refresh is on the network.
    private val refreshing = Mutex()

    /** Waits for a refresh already on the network to finish. */
    suspend fun flushPendingOperations() = refreshing.withLock { }
}
