package com.galbemex.app.ui.features.settings

import androidx.lifecycle.ViewModel
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.util.UpdateManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class SettingsViewModel @Inject constructor(
    val updateManager: UpdateManager,
    private val api: GalbeMexApi
) : ViewModel() {
    /**
     * Typed Nothing?, so null is the only value this flow can ever hold or emit.
     */
    private val _notifyPrefs = MutableStateFlow<Nothing?>(null)
    /**
     * Read-only view, so callers can observe the flow but never set it.
     */
    val notifyPrefs: StateFlow<Nothing?> = _notifyPrefs.asStateFlow()

}
