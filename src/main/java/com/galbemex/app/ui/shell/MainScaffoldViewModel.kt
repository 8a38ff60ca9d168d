package com.galbemex.app.ui.shell

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbemex.app.analytics.UserActivityTracker
import com.galbemex.app.data.local.BalanceStore
import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.data.model.User
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.domain.repository.AuthRepository
import com.galbemex.app.notifications.MatchAlertWorker
import com.galbemex.app.notifications.NotifySync
import com.galbemex.app.ui.navigation.DestKey
import com.galbemex.app.util.PerfLog
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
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
    internal val _userProfile = MutableStateFlow<User?>(null)
    val userProfile = _userProfile.asStateFlow()

    val balance = balanceStore.balance

    val inbox = NotificationInbox.get(context)

    init {
        viewModelScope.launch {
            _userProfile.value = authRepository.currentUser.first()
            activityTracker.logLogin()
            authRepository.getCurrentUser()
            // Read again after the refresh so the stored profile shown first is replaced by the
            // refreshed one.
            _userProfile.value = authRepository.currentUser.first()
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

    /** Publishes the signed-in user and rebinds user data when the uid changes. */
    suspend fun bootstrapRole() {
        var lastUid: String? = null
        authRepository.currentUser.collect { user ->
            val uid = user?.uid
            // A null uid never counts as a change, but it still resets lastUid. So with
            // lastUid a, the sequence null then a rebinds when a arrives again.
            val changed = uid != null && uid != lastUid
            // The profile is published on every emission, including null and repeated users,
            // while the rebinding below runs only when the uid changes.
            _userProfile.value = user
            lastUid = uid
            if (changed) {
                inbox.bindUser(uid!!)
                // Both refreshes run as separate coroutines in the given scope, so emit
                // returns without waiting for them.
                viewModelScope.launch { refreshCounts() }
                viewModelScope.launch { refreshReminder() }
            }
        }
    }

    /** Syncs the inbox, and with it the unread count, with the server. */
    suspend fun refreshCounts() = NotifySync.syncInbox(context, api)

    /** Runs the match alert check now, which keeps the match reminders in step. */
    fun refreshReminder() {
        WorkManager.getInstance(context).enqueueUniqueWork(
            "match-alerts-now", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.Builder(MatchAlertWorker::class.java).build(),
        )
    }

    /** Notes the screen shown in the perf log's UI context. */
    fun deviceMonitor(key: DestKey) {
        PerfLog.screen = key.name
        PerfLog.event("screen ${key.name}")
    }

    /** Records a screen view. */
    fun trackScreen(key: DestKey) = activityTracker.trackEvent("SCREEN_VIEW", key.name)

    fun refreshWallet() {
        viewModelScope.launch { balanceStore.refresh() }
    }

    /** Signs out, then hands on to [onSignedOut]. */
    fun signOut(onSignedOut: () -> Unit) {
        viewModelScope.launch {
            authRepository.logout()
            onSignedOut()
        }
    }
}
