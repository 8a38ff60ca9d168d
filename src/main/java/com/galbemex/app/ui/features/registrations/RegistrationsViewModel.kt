package com.galbemex.app.ui.features.registrations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.galbemex.app.data.local.ResponseSnapshots
import com.galbemex.app.data.model.DashboardRegistrationsResponse
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.data.remote.ServerWrites
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class RegistrationsViewModel @Inject constructor(
    private val api: GalbeMexApi,
    private val mongoDb: MongoDbHelper,
    private val snapshots: ResponseSnapshots
) : ViewModel() {

    @Volatile
    private var lastPrint: String? = null
    private var banners: Map<String, String> = emptyMap()
    private val _uiState = MutableStateFlow(
        RegistrationsUiState(
            isLoading = true,
            isRefreshing = false,
            error = null,
            registrations = emptyList(),
            updatedAt = 0L
        )
    )
    val uiState: StateFlow<RegistrationsUiState> = _uiState.asStateFlow()
    private var loadJob: Job? = null

    init {
        // Show the cached snapshot until the first live load has completed.
        viewModelScope.launch {
            val uid = FirebaseAuth.getInstance().currentUser?.uid.orEmpty()
            val cached = snapshots.read(uid, "dashboard-registrations", DashboardRegistrationsResponse::class.java)
                ?: return@launch
            // Skip the cached list once updatedAt is nonzero, so a snapshot never replaces state
            // that has been marked as updated.
            if (_uiState.value.updatedAt != 0L) return@launch
            val displayed = withContext(Dispatchers.Default) {
                cached.registrations.map { it.toRegistration() }
            }
            // Checked again after mapping on Dispatchers.Default, since the state may change while
            // the mapping runs.
            if (_uiState.value.updatedAt == 0L) {
                _uiState.value = _uiState.value.copy(isLoading = false, registrations = displayed)
            }
        }
        load()
        // Reload, debounced, after relevant server writes.
        viewModelScope.launch {
            // A burst of relevant writes less than 1.5 s apart gives one load, 1.5 s after the
            // last write.
            ServerWrites.changes
                .filter { com.galbemex.app.data.remote.ServerChangeClassifier.isDashboardRelevant(it) }
                .debounce(1_500)
                .collect { load() }
        }
    }

    /**
     * Returns the Job so callers can wait on or cancel this load. isLoading is set only while
     * nothing has been shown; otherwise the list stays visible and this counts as a refresh.
     */
    fun load(): Job = viewModelScope.launch {
        _uiState.value = _uiState.value.copy(
            isLoading = _uiState.value.updatedAt == 0L && _uiState.value.registrations.isEmpty(),
            isRefreshing = _uiState.value.updatedAt != 0L,
            error = null
        )
        // On failure the current registrations are kept and only the error is set, with a fixed
        // message when the throwable has none.
        runCatching {
            val response = api.fetchRegistrations()
            val regs = response.registrations.map { it.toRegistration() }

            _uiState.value = _uiState.value.copy(
                isLoading = false,
                isRefreshing = false,
                registrations = regs
            )
        }.onFailure { throwable ->
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                isRefreshing = false,
                error = throwable.message ?: "Could not load registrations."
            )
        }
    }

    /**
     * Clears any shown error before the reload starts.
     */
    fun refresh() {
        _uiState.value = _uiState.value.copy(isRefreshing = true, error = null)
        load()
    }
}
