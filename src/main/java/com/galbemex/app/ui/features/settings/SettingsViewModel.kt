package com.galbemex.app.ui.features.settings

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbemex.app.data.model.NotifyPrefs
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.notifications.Notifier
import com.galbemex.app.notifications.NotifySync
import com.galbemex.app.notifications.PushKind
import com.galbemex.app.util.UpdateManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SettingsViewModel @Inject constructor(
    val updateManager: UpdateManager,
    private val api: GalbeMexApi
) : ViewModel() {
    /**
     * Null until the prefs are first read from the server.
     */
    internal val _notifyPrefs = MutableStateFlow<NotifyPrefs?>(null)
    /**
     * Read-only view, so callers can observe the flow but never set it.
     */
    val notifyPrefs: StateFlow<NotifyPrefs?> = _notifyPrefs.asStateFlow()

    /** Reads the notification prefs (GET /api/notifications/prefs); a failed read keeps the last. */
    fun load() {
        viewModelScope.launch {
            runCatching { api.getNotifyPrefs().body()?.prefs }
                .getOrNull()
                ?.let { _notifyPrefs.value = it }
        }
    }

    suspend fun saveNotifyPrefs(prefs: NotifyPrefs, previous: NotifyPrefs) {
        // A failed save restores the previous prefs only while no later change has been shown.
        val saved = withContext(Dispatchers.IO) { NotifySync.savePrefs(api, prefs) }
        if (saved != null) _notifyPrefs.value = saved else _notifyPrefs.compareAndSet(prefs, previous)
    }

    /** Push on or off: shown at once and saved in the background; a failed save restores it. */
    fun setPush(on: Boolean) = changePrefs { it.copy(push = on) }

    /** E-mail on or off, saved the same way as [setPush]. */
    fun setEmail(on: Boolean) = changePrefs { it.copy(email = on) }

    // With no prefs loaded nothing is changed or saved.
    private fun changePrefs(change: (NotifyPrefs) -> NotifyPrefs) {
        val current = _notifyPrefs.value ?: return
        val next = change(current)
        _notifyPrefs.value = next
        viewModelScope.launch {
            runCatching { saveNotifyPrefs(next, current) }
                .onFailure { _notifyPrefs.compareAndSet(next, current) }
        }
    }

    /** Posts a sample match alert with room details, so the player sees how one arrives. */
    fun rehearse(context: Context) {
        Notifier.post(
            context,
            Notifier.Message(PushKind.Match, "Room details are out", "This is how room IDs reach you.", null, roomId = "123456", roomPassword = "0000", key = "rehearsal"),
        )
    }

    /** @return false only when the check found this install up to date. */
    suspend fun checkForUpdates(context: Context): Boolean {
        val info = updateManager.checkForUpdates()
        if (info == null) {
            Toast.makeText(context, "Couldn't check for updates. Try again.", Toast.LENGTH_SHORT).show()
        } else if (!info.isUpdateAvailable) {
            return false
        }
        return true
    }
}
