package androidx.activity.compose

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.auth.FirebaseAuth
import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.data.model.FcmTokenRequest
import com.galbemex.app.data.model.NotifyPrefs
import com.galbemex.app.notifications.NotifySync
import com.galbemex.app.notifications.PushRegistrar
import com.galbemex.app.notifications.PushRouter
import com.galbemex.app.ui.components.ScrollIdle
import com.galbemex.app.ui.features.auth.AuthState
import com.galbemex.app.ui.features.auth.AuthViewModel
import com.galbemex.app.ui.features.registrations.RegistrationsViewModel
import com.galbemex.app.ui.features.settings.SettingsViewModel
import com.galbemex.app.ui.features.team.MyTeamRecord
import com.galbemex.app.ui.features.team.MyTeamViewModel
import com.galbemex.app.ui.features.team.errorOf
import com.galbemex.app.ui.shell.TabState
import com.galbemex.app.ui.shell.openPendingRoute
import com.galbemex.app.util.UpdateManager
import com.galbemex.app.util.UpdateManager.DownloadStatus
import com.galbemex.app.util.UpdateManager.Transfer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

internal class OnBackInstanceJob {
    suspend fun loginWithGoogle(model: AuthViewModel, serverClientId: String, credentialManager: CredentialManager, context: Context) {
        model._authState.value = AuthState.Loading
        try {
            val googleIdOption = GetGoogleIdOption.Builder()
                .setServerClientId(serverClientId)
                .build()
            val request = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()
            val credential = credentialManager.getCredential(context, request).credential
            if (credential is CustomCredential &&
                credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            ) {
                model.signInWithGoogle(GoogleIdTokenCredential.createFrom(credential.data).idToken)
            } else {
                model.showError("Google returned a sign-in type this app can't use. Try again.")
            }
        } catch (e: GetCredentialCancellationException) {
            model.clearState()
        } catch (e: NoCredentialException) {
            Log.w("LoginScreen", "No Google credentials available", e)
            model.showError("There's no Google account on this phone. Add one in Settings, then try again.")
        } catch (e: GetCredentialException) {
            Log.w("LoginScreen", "Google credential request failed", e)
            model.showError("Google sign-in didn't finish. Check your connection and try again.")
        } catch (e: GoogleIdTokenParsingException) {
            Log.e("LoginScreen", "Google ID token parsing failed", e)
            model.showError("Couldn't read the reply from Google. Try again.")
        } catch (e: Exception) {
            Log.e("LoginScreen", "Google Sign-In failed", e)
            model.showError("Sign-in failed. Try again in a moment.")
        }
    }

    suspend fun register(model: AuthViewModel, name: String, email: String, password: String) {
        model._authState.value = AuthState.Loading
        val result = model.authRepository.register(name, email, password)
        model._authState.value = if (result.isSuccess) {
            AuthState.Success(result.getOrNull())
        } else {
            AuthState.Error(result.exceptionOrNull()?.message ?: "Registration failed")
        }
    }

    suspend fun loadRegistrations(viewModel: RegistrationsViewModel, scope: CoroutineScope) {
        viewModel.loadJob = scope.coroutineContext[Job]
        try {
            val response = viewModel.api.getDashboardRegistrations(1)
            val data = response.body()
            val print = response.headers()["X-RW-Body-Print"]

            if (response.isSuccessful && data != null && print != null) {
                // Same body fingerprint as the last load: only clear the loading state
                if (print == viewModel.lastPrint && viewModel._uiState.value.updatedAt > 0) {
                    viewModel._uiState.value = viewModel._uiState.value.copy(loading = false, refreshing = false, error = null)
                    return
                }
            }

            if (!response.isSuccessful || data == null) {
                val currentState = viewModel._uiState.value
                viewModel._uiState.value = currentState.copy(
                    loading = false,
                    refreshing = false,
                    error = if (viewModel._uiState.value.registrations.isEmpty())
                        (data?.error
                            ?: "Couldn't load your matches (error ${response.code()}).")
                    else null
                )
                return
            }

            viewModel.lastPrint = print
            viewModel.snapshots.write(FirebaseAuth.getInstance().currentUser?.uid ?: "",
                "dashboard-registrations", data)

            val older = viewModel._uiState.value.registrations
            val prep = withContext(Dispatchers.Default) {
                val incoming = data.registrations.orEmpty()
                if (incoming == older) older else incoming
            }

            ScrollIdle.awaitIdle()

            val current = viewModel._uiState.value
            val list = if (prep === older) current.registrations else prep
            viewModel._uiState.value = current.copy(
                loading = false,
                refreshing = false,
                error = null,
                registrations = list,
                updatedAt = System.currentTimeMillis()
            )
            if (viewModel.banners.isEmpty() && prep.any { it.templateId != null }) {
                viewModel.viewModelScope.launch { viewModel.loadBanners() }
            }
        } catch (e: Exception) {
            viewModel._uiState.value = viewModel._uiState.value.copy(
                loading = false,
                refreshing = false,
                error = if (viewModel._uiState.value.registrations.isEmpty())
                    "Couldn't reach the server. Check your connection and pull to refresh."
                else null
            )
        }
    }

    suspend fun newInviteCode(model: MyTeamViewModel, record: MyTeamRecord, onCode: (String) -> Unit, onError: (String) -> Unit) {
        model._uiState.value = model._uiState.value.copy(busy = true)
        try {
            val response = model.api.sendTeamInvite(record.id, mapOf("actorId" to model.currentUserId, "mode" to "code"))
            val body = response.body()
            val code = body?.get("inviteCode")?.toString()
            if (response.isSuccessful && !code.isNullOrBlank()) onCode(code)
            else onError(errorOf(response) ?: "Couldn't make an invite code.")
        } catch (e: Exception) { onError("Couldn't reach the server. Check your connection and try again.")
        } finally { model._uiState.value = model._uiState.value.copy(busy = false) }
    }

    suspend fun rejectApplication(model: MyTeamViewModel, applicationId: String, onDone: (String) -> Unit, onError: (String) -> Unit) {
        model.respondToApplication(applicationId, "reject", null, onDone, onError)
    }

    suspend fun removePushToken(registrar: PushRegistrar, token: String, authorization: String) =
        runCatching { registrar.api.removeFcmToken(FcmTokenRequest(token), authorization) }
            .also { result ->
                result.exceptionOrNull()?.let { Log.w("PushRegistrar", "Could not remove push token", it) }
            }

    suspend fun showInboxUndo(
        snackbarHostState: SnackbarHostState,
        message: String,
        inbox: NotificationInbox,
        removed: ArrayList<NotificationInbox.Item>
    ) {
        snackbarHostState.currentSnackbarData?.dismiss()
        val result = snackbarHostState.showSnackbar(message = message, duration = SnackbarDuration.Short)
        if (result == SnackbarResult.ActionPerformed) {
            synchronized(inbox) {
                if (removed.isNotEmpty()) {
                    // Put back only the removed items that are not in the inbox again
                    val ids = inbox._items.value.map { it.id }.toSet()
                    val merged = inbox._items.value + removed.filter { it.id !in ids }
                    inbox.save(merged.sortedWith(compareByDescending { it.timestamp }).take(50))
                }
            }
        }
    }

    suspend fun checkForUpdates(
        model: SettingsViewModel,
        context: Context,
        checking: MutableState<Boolean>,
        upToDate: MutableState<Boolean>
    ) {
        val info = model.updateManager.checkForUpdates()
        checking.value = false
        if (info == null) {
            Toast.makeText(context, "Couldn't check for updates. Try again.", Toast.LENGTH_SHORT).show()
        } else if (!info.isUpdateAvailable) {
            upToDate.value = true
        }
    }

    suspend fun saveNotifyPrefs(model: SettingsViewModel, prefs: NotifyPrefs, previous: NotifyPrefs) {
        model._notifyPrefs.value = withContext(Dispatchers.IO) { NotifySync.savePrefs(model.api, prefs) } ?: previous
    }

    suspend fun routePendingPushes(scope: CoroutineScope, controller: NavHostController, tabState: TabState, context: Context) {
        combine(PushRouter.pending, controller.currentBackStackEntryFlow) { pending, entry -> pending to entry }
            .collect { (pending, entry) -> openPendingRoute(scope, controller, tabState, context, pending, entry) }
    }

    fun downloadUpdate(manager: UpdateManager, name: String, url: String, versionCode: Int, target: File) {
        val tmp = File(manager.context.cacheDir, "$name.tmp")
        var connection: HttpURLConnection? = null
        try {
            var requestUrl = if (!url.contains("?")) "$url?v=$versionCode" else "$url&v=$versionCode"
            // Follow up to five redirects by hand
            var redirects = 0
            while (redirects < 5) {
                val conn = URL(requestUrl).openConnection() as HttpURLConnection
                connection = conn
                conn.connectTimeout = 15000
                conn.readTimeout = 15000
                conn.instanceFollowRedirects = true
                conn.requestMethod = "GET"
                conn.setRequestProperty("User-Agent", "ExampleApp-Android")
                conn.connect()
                val code = conn.responseCode
                if (code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
                    val location = conn.getHeaderField("Location")
                    conn.disconnect()
                    if (!location.isNullOrBlank()) {
                        requestUrl = location
                        redirects++
                        continue
                    }
                }
                break
            }
            val conn = connection ?: throw Exception("Failed to open connection")
            if (conn.responseCode != 200) {
                manager._downloadStatus.value = DownloadStatus.Failed("Server returned HTTP ${conn.responseCode}")
                return
            }
            val contentLength = conn.contentLength
            // The target already holds a complete copy
            if (target.exists() && contentLength > 0 && target.length() == contentLength.toLong()) {
                conn.disconnect()
                manager._downloadStatus.value = DownloadStatus.Idle
                manager._downloadProgress.value = 1f
                manager._transfer.value = Transfer(contentLength.toLong(), contentLength.toLong())
                return
            }
            if (tmp.exists()) tmp.delete()
            val input = conn.inputStream
            val output = FileOutputStream(tmp)
            val buffer = ByteArray(8192)
            val total = contentLength.toLong()
            manager._transfer.value = Transfer(0L, total)
            var received = 0L
            var lastReported = 0L
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                received += read
                output.write(buffer, 0, read)
                if (received - lastReported >= 131072L) {
                    if (contentLength > 0) manager._downloadProgress.value = received.toFloat() / contentLength
                    manager._transfer.value = Transfer(received, total)
                    lastReported = received
                }
            }
            manager._transfer.value = Transfer(received, total)
            output.flush()
            output.close()
            input.close()
            conn.disconnect()
            if (contentLength > 0 && received != total) {
                tmp.delete()
                manager._downloadStatus.value =
                    DownloadStatus.Failed("Incomplete download: received $received of $contentLength bytes")
                return
            }
            if (target.exists()) target.delete()
            if (!tmp.renameTo(target)) {
                tmp.copyTo(target)
                tmp.delete()
            }
            manager._downloadStatus.value = DownloadStatus.Idle
            manager._downloadProgress.value = 1f
        } catch (e: Exception) {
            e.printStackTrace()
            if (tmp.exists()) tmp.delete()
            manager._downloadStatus.value = DownloadStatus.Failed(e.localizedMessage ?: "Download failed")
        } finally {
            connection?.disconnect()
        }
    }
}
