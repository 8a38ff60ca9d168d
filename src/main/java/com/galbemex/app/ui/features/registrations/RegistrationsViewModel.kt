/*
 * Keeps the registrations screen state. On creation it shows a cached, per-user snapshot of the
 * dashboard-registrations response and starts a live load. It also reloads 1.5 seconds after the
 * last dashboard-relevant server write in a burst. Each load cancels the previous one through
 * loadJob and fetches page 1. When the X-RW-Body-Print header repeats it skips the list update;
 * otherwise it caches the body and publishes the mapped rows. updatedAt stays 0 until a live load
 * publishes, and the snapshot step and load() use that to choose between loading and refreshing.
 * Errors appear only while no rows are shown.
 */
package com.galbemex.app.ui.features.registrations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.galbemex.app.data.local.ResponseSnapshots
import com.galbemex.app.data.model.DashboardRegistrationsResponse
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.data.remote.ServerWrites
import com.galbemex.app.ui.components.ScrollIdle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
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
    internal val mongoDb: MongoDbHelper,
    private val snapshots: ResponseSnapshots
) : ViewModel() {

    /**
     * Body fingerprint of the last load that was published, compared against the next response's
     * header.
     */
    @Volatile
    private var lastPrint: String? = null
    internal var banners: Map<String, String> = emptyMap()
    internal val _uiState = MutableStateFlow(
        RegistrationsUiState(
            isLoading = true,
            isRefreshing = false,
            error = null,
            registrations = emptyList(),
            updatedAt = 0L
        )
    )
    val uiState: StateFlow<RegistrationsUiState> = _uiState.asStateFlow()
    internal var loadJob: Job? = null

    init {
        // Show the cached snapshot until the first live load has completed.
        viewModelScope.launch {
            val uid = FirebaseAuth.getInstance().currentUser?.uid.orEmpty()
            val cached = snapshots.read(uid, "dashboard-registrations", DashboardRegistrationsResponse::class.java)
                ?: return@launch
            // Skips the snapshot if a live load has already published.
            if (_uiState.value.updatedAt != 0L) return@launch
            val displayed = withContext(Dispatchers.Default) {
                cached.registrations.map { it.toRegistration() }
            }
            // Checked again because a live load may have published while the snapshot was being
            // mapped off the main thread.
            if (_uiState.value.updatedAt == 0L) {
                _uiState.value = _uiState.value.copy(isLoading = false, registrations = displayed)
            }
        }
        load()
        // Reload, debounced, after relevant server writes.
        viewModelScope.launch {
            ServerWrites.changes
                .filter { com.galbemex.app.data.remote.ServerChangeClassifier.isDashboardRelevant(it) }
                .debounce(1_500)
                .collect { load() }
        }
    }

    fun load(): Job = viewModelScope.launch {
        loadJob?.cancel()
        // With a snapshot shown but no live load yet (updatedAt 0, rows present), both flags end
        // up false, so the cached rows stay visible without a spinner.
        _uiState.value = _uiState.value.copy(
            isLoading = _uiState.value.updatedAt == 0L && _uiState.value.registrations.isEmpty(),
            isRefreshing = _uiState.value.updatedAt != 0L,
            error = null
        )
        loadRegistrations(this)
    }

    private suspend fun loadRegistrations(scope: CoroutineScope) {
        // Records this coroutine's own job so the next load() can cancel it.
        loadJob = scope.coroutineContext[Job]
        try {
            val response = api.getDashboardRegistrations(1)
            val data = response.body()
            val print = response.headers()["X-RW-Body-Print"]

            if (response.isSuccessful && data != null && print != null) {
                // Same body fingerprint as the last load: only clear the loading state
                if (print == lastPrint && _uiState.value.updatedAt > 0) {
                    _uiState.value = _uiState.value.copy(isLoading = false, isRefreshing = false, error = null)
                    return
                }
            }

            // When rows are already on screen, a failed response clears the flags and keeps the
            // old rows with no error.
            if (!response.isSuccessful || data == null) {
                val currentState = _uiState.value
                _uiState.value = currentState.copy(
                    isLoading = false,
                    isRefreshing = false,
                    error = if (_uiState.value.registrations.isEmpty())
                        (data?.error
                            ?: "Couldn't load your matches (error ${response.code()}).")
                    else null
                )
                return
            }

            // A successful response without the header sets lastPrint to null, so the next load
            // also goes through a full update.
            lastPrint = print
            snapshots.write(FirebaseAuth.getInstance().currentUser?.uid ?: "",
                "dashboard-registrations", data)

            val older = _uiState.value.registrations
            val prep = withContext(Dispatchers.Default) {
                val incoming = data.registrations.orEmpty().map { it.toRegistration() }
                // Returns the old list object when the contents are equal, so the identity check
                // below can keep the current list.
                if (incoming == older) older else incoming
            }

            // Publishing waits until ScrollIdle.awaitIdle() returns.
            ScrollIdle.awaitIdle()

            val current = _uiState.value
            val list = if (prep === older) current.registrations else prep
            _uiState.value = current.copy(
                isLoading = false,
                isRefreshing = false,
                error = null,
                registrations = list,
                updatedAt = System.currentTimeMillis()
            )
            if (banners.isEmpty() && prep.any { it.templateId != null }) {
                // Launched on its own so this load finishes without waiting for the banners.
                viewModelScope.launch { loadRegistrationBanners() }
            }
        } catch (e: CancellationException) {
            // Rethrown so that a load cancelled by a newer one stops quietly instead of reporting
            // a connection error.
            throw e
        } catch (e: Exception) {
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                isRefreshing = false,
                error = if (_uiState.value.registrations.isEmpty())
                    "Couldn't reach the server. Check your connection and pull to refresh."
                else null
            )
        }
    }

    fun refresh() {
        // isRefreshing shows at once, until the launched load recomputes it from updatedAt.
        _uiState.value = _uiState.value.copy(isRefreshing = true, error = null)
        load()
    }
}
