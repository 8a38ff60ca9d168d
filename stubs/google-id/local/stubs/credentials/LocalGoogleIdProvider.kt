/*
 * Stand-in for Google's sign-in service (Google Play services' credential provider can't be had
 * here). Credential Manager finds it through the manifest, as it finds the Play services provider
 * on a device, and answers a Google ID option with a Google ID token credential for the account
 * that the system property galbemex.google.account names. No property: no credential on this
 * device. An empty property: the person dismissed the account picker.
 */
package local.stubs.credentials

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.LocalIdTokens
import java.security.MessageDigest
import java.util.concurrent.Executor

class LocalGoogleIdProvider(@Suppress("unused") private val context: Context) : CredentialProvider {

    override fun isAvailableOnDevice(): Boolean = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val account = System.getProperty(ACCOUNT_PROPERTY)
        executor.execute {
            when {
                request.credentialOptions.none { it is GetGoogleIdOption } ->
                    callback.onError(NoCredentialException("No Google ID option in the request"))
                account == null -> callback.onError(NoCredentialException("No Google account on this device"))
                account.isBlank() -> callback.onError(GetCredentialCancellationException("The account picker was dismissed"))
                else -> {
                    val email = account.trim().lowercase()
                    val name = email.substringBefore('@')
                    val credential = GoogleIdTokenCredential.Builder()
                        .setId(email)
                        .setIdToken(LocalIdTokens.issue(uidFor(email), email, name))
                        .setDisplayName(name)
                        .build()
                    callback.onResult(GetCredentialResponse(credential))
                }
            }
        }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException("Not offered by this provider")) }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onResult(null) }

    /** The same Google account always gets the same account id. */
    private fun uidFor(email: String): String =
        MessageDigest.getInstance("SHA-256").digest(email.toByteArray())
            .joinToString("") { "%02x".format(it) }.take(28)

    companion object {
        const val ACCOUNT_PROPERTY = "galbemex.google.account"
    }
}
