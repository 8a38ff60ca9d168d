/*
 * Holds the profile screen's state as read-only flows: the signed-in user, the offered game names,
 * match and wallet stats, and the save progress and error. Construction seeds a fixed game list
 * and starts a stats refresh. load re-reads the user and refreshes the stats again, while
 * loadGames swaps in catalog names only when the catalog returns at least one. save pushes edits
 * through the repository, then re-reads the user before calling back. Stats come from two
 * independent coroutines, each writing only its own fields.
 */
package com.galbemex.app.ui.features.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbemex.app.data.local.BalanceStore
import com.galbemex.app.data.model.User
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.domain.repository.AuthRepository
import com.galbemex.app.domain.repository.ProfileUpdateParams
import com.galbemex.app.ui.features.onboarding.MongoGameCatalog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val api: GalbeMexApi,
    private val balanceStore: BalanceStore,
    private val mongoDb: MongoDbHelper
) : ViewModel() {

    private val _games = MutableStateFlow<List<String>>(emptyList())
    val games: StateFlow<List<String>> = _games.asStateFlow()

    /**
     * A null field means that value has not loaded or its request failed, which keeps it distinct
     * from a real zero.
     */
    data class Stats(val matchesJoined: Int?, val walletBalance: Long?, val winnings: Long?)

    private val _stats = MutableStateFlow(Stats(null, null, null))
    val stats: StateFlow<Stats> = _stats.asStateFlow()

    private val _userProfile = MutableStateFlow<User?>(null)
    val userProfile: StateFlow<User?> = _userProfile.asStateFlow()

    private val _isUpdating = MutableStateFlow(false)
    val isUpdating: StateFlow<Boolean> = _isUpdating.asStateFlow()

    private val _updateError = MutableStateFlow<String?>(null)
    val updateError: StateFlow<String?> = _updateError.asStateFlow()

    init {
        viewModelScope.launch {
            // These defaults stay in place until loadGames finds active games.
            _games.value = listOf("BGMI", "Valorant", "FIFA")
        }


        refreshStats()
    }

    /** Reads the signed-in user's profile and refreshes the stats. */
    fun load() {
        viewModelScope.launch { _userProfile.value = authRepository.getCurrentUser() }
        refreshStats()
    }

    /** Replaces the offered game names with the active games, when any load. */
    fun loadGames() {
        viewModelScope.launch {
            // A thrown exception or an empty catalog leaves the current list untouched.
            runCatching { MongoGameCatalog(mongoDb).activeGames() }
                .getOrNull()
                ?.map { it.name }
                ?.takeIf { it.isNotEmpty() }
                ?.let { _games.value = it }
        }
    }

    /** Saves the edited profile; [onSaved] runs only when the save went through. */
    fun save(user: User, onSaved: () -> Unit) {
        viewModelScope.launch {
            _isUpdating.value = true
            _updateError.value = null
            authRepository.updateProfile(
                ProfileUpdateParams(
                    displayName = user.displayName,
                    username = user.username,
                    mobileNumber = user.mobileNumber,
                    inGameName = user.inGameName,
                    favoriteGame = user.favoriteGame,
                    bio = user.bio,
                )
            )
                .onSuccess {
                    // The profile flow is re-read from the repository rather than set from the
                    // passed user, so it shows what the repository now holds.
                    _userProfile.value = authRepository.getCurrentUser()
                    onSaved()
                }
                .onFailure { _updateError.value = it.message ?: "Couldn't save your profile. Try again." }
            // Reset after both the success and the failure branch.
            _isUpdating.value = false
        }
    }

    fun clearError() {
        _updateError.value = null
    }

    fun refreshStats() {
        viewModelScope.launch {
            // Only page 1 is requested, so matchesJoined is the item count of that page alone.
            runCatching { api.getDashboardRegistrations(page = 1) }
                .getOrNull()
                ?.takeIf { response -> response.isSuccessful }
                ?.body()
                ?.let { dashboard ->
                    _stats.value = _stats.value.copy(matchesJoined = dashboard.items.size)
                }
        }
        // Each coroutine copies the current stats and replaces only its own fields, so the other
        // request's result survives whichever finishes first.
        viewModelScope.launch {
            runCatching { api.getWalletTransactions() }
                .getOrNull()
                ?.takeIf { response -> response.isSuccessful }
                ?.body()
                ?.let { wallet ->
                    val winnings = (wallet.stats?.get("winnings") as? Number)?.toLong()
                    // Winnings come from the "winnings" entry of the stats map and stay null when
                    // the entry is missing or not numeric. The balance is also pushed into the
                    // shared balance store.
                    val balance = wallet.balance.toLong()
                    balanceStore._balance.value = balance
                    _stats.value = _stats.value.copy(walletBalance = balance, winnings = winnings)
                }
        }
    }
}
