package com.galbemex.app.ui.shell

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbemex.app.analytics.UserActivityTracker
import com.galbemex.app.data.local.BalanceStore
import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.domain.repository.AuthRepository
import com.galbemex.app.notifications.NotifySync
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class MainScaffoldViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val balanceStore: BalanceStore,
    private val activityTracker: UserActivityTracker,
    private val api: GalbeMexApi,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    private val _userProfile = MutableStateFlow<UserProfile?>(null)
    val userProfile = _userProfile.asStateFlow()

    val balance = balanceStore.balance

    val inbox = NotificationInbox.get(context)

    init {
        viewModelScope.launch {
            _userProfile.value = authRepository.getUserProfile().first()
            activityTracker.logLogin()
            authRepository.refreshProfile()
            // Read again after the refresh so the stored profile shown first is replaced by the
            // refreshed one.
            _userProfile.value = authRepository.getUserProfile().first()
        }
    }

    /**
     * Imports tray notifications into the local [NotificationInbox] and, when a user
     * profile is loaded, syncs the inbox with the server on the IO dispatcher.
     */
    fun syncInbox() {
        // The tray import runs even when signed out. Until the init coroutine stores a profile,
        // the server sync below is skipped, so an early call only imports the tray.
        inbox.importFromTray()
        // Only sync with the server when signed in.
        if (_userProfile.value == null) return
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The shared lock makes this sync wait for any other holder of
                // NotifySync.inboxLock instead of overlapping it.
                NotifySync.inboxLock.withLock { NotifySync.syncInboxBlock(context, api) }
            }
        }
    }
}
