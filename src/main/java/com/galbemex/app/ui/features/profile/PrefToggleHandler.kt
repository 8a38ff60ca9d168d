package com.galbemex.app.ui.features.profile

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.lifecycle.viewModelScope

import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.features.settings.SettingsViewModel

import kotlinx.coroutines.launch

// Switches marketing notifications: the state changes at once and is saved in the background.
internal fun marketingToggleHandler(haptics: Haptics, viewModel: SettingsViewModel): (Boolean) -> Unit = { on ->
    haptics.play(if (on) HapticFeedbackType.ToggleOn else HapticFeedbackType.ToggleOff)
    val current = viewModel._notifyPrefs.value
    if (current != null) {
        // With no prefs loaded, nothing is changed or saved, though the haptic still plays. The
        // new value is shown before the save, and a failed save restores this switch's value from
        // before this tap.
        val next = current.copy(marketing = on)
        viewModel._notifyPrefs.value = next
        viewModel.viewModelScope.launch {
            runCatching { viewModel.saveNotifyPrefs(next, current) }
                .onFailure { viewModel._notifyPrefs.value = viewModel._notifyPrefs.value?.copy(marketing = current.marketing) }
        }
    }
}

// Switches quiet hours: the state changes at once and is saved in the background.
internal fun quietHoursToggleHandler(haptics: Haptics, viewModel: SettingsViewModel): (Boolean) -> Unit = { on ->
    haptics.play(if (on) HapticFeedbackType.ToggleOn else HapticFeedbackType.ToggleOff)
    val current = viewModel._notifyPrefs.value
    if (current != null) {
        // Only the enabled flag changes; the start and end of quiet hours are kept.
        val next = current.copy(quietHours = current.quietHours.copy(enabled = on))
        viewModel._notifyPrefs.value = next
        viewModel.viewModelScope.launch {
            runCatching { viewModel.saveNotifyPrefs(next, current) }
                .onFailure { viewModel._notifyPrefs.compareAndSet(next, current) }
        }
    }
}
