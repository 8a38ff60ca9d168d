/*
 * Runs a Google-only sign-in screen and a registration form in Compose. LoginScreen collects the
 * view model's authState and, on a button tap, opens the Credential Manager sheet through
 * requestGoogleCredential. It passes the returned credential to the view model, and an effect
 * keyed on authState then navigates on Success or shows the message on Error, clearing the state
 * each time. LoginContent and GoogleButton only draw what they are given (loading flag, error
 * text, callbacks). RegisterScreen keeps its three fields locally, calls register, and on Success
 * clears the state before running its callback.
 */
package com.galbemex.app.ui.features.auth

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.content.Context
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.galbemex.app.R
import com.galbemex.app.ui.components.GlassCard
import com.galbemex.app.ui.components.PressableSurface
import com.galbemex.app.ui.components.rememberHaptics
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.PillShape
import kotlinx.coroutines.launch

/**
 * Login: Google is the only way in.
 */
@Composable
fun LoginScreen(
    onNavigateToHome: () -> Unit,
    onNavigateToRegister: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes with the latest value.
    val authState by viewModel.authState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on context, so the manager is rebuilt only when the context changes, not on every
    // recomposition.
    val credentialManager = remember(context) { CredentialManager.create(context) }
    // Read once per context and passed as the server client id of the Google ID option.
    val webClientId = remember(context) { context.getString(R.string.default_web_client_id) }

    // Sign-in failure shown under the button. Cleared on a fresh attempt.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    val haptics = rememberHaptics()
    // Keyed on authState, so the effect restarts for each new state value, and each Success or
    // Error is handled once before clearState resets it.
    LaunchedEffect(authState) {
        when (val state = authState) {
            is AuthState.Success -> {
                errorMessage = null
                haptics.success()
                // Navigation runs before clearState, so the Success branch finishes its work
                // before the state is reset.
                onNavigateToHome()
                viewModel.clearState()
            }
            is AuthState.Error -> {
                haptics.failure()
                // The message is copied into local state before clearState, because once authState
                // leaves Error only errorMessage still holds the text.
                errorMessage = state.message; viewModel.clearState()
            }
            else -> Unit
        }
    }

    // Disables the Google button and the "Create account" link while the view model reports
    // Loading.
    val isLoading = authState is AuthState.Loading

    // Remembered with all captured values as keys, so the same lambda instance is reused across
    // recompositions until one of them changes.
    val onGoogleClick: () -> Unit = remember(scope, viewModel, credentialManager, webClientId, context) {
        {
            // Hides the previous failure as soon as a new attempt starts.
            errorMessage = null
            // Runs in the composition's scope, so the request is cancelled if LoginScreen leaves
            // composition.
            scope.launch {
                // Catch order matters: GetCredentialCancellationException extends
                // GetCredentialException and must come first, or a dismissed sheet would show an
                // error.
                try {
                    // With filterByAuthorizedAccounts = false the sheet offers every Google
                    // account on the device, not only ones already used with this app.
                    val credential = requestGoogleCredential(credentialManager, context, webClientId, filterByAuthorizedAccounts = false)
                    // Only reached once a credential is returned; an exception thrown here falls
                    // to the generic catch.
                    viewModel.handleGoogleCredential(credential)
                } catch (e: GetCredentialCancellationException) {
                    // User cancelled the sheet — not an error, no message.
                } catch (e: GoogleIdTokenParsingException) {
                    // Raised when the Google ID token in the credential cannot be parsed.
                    errorMessage = "Google sign-in returned an invalid response. Please try again."
                } catch (e: GetCredentialException) {
                    // Explain the SHA-1 (status 10 / DEVELOPER_ERROR) case plainly.
                    errorMessage = if (e.message?.contains("10:", ignoreCase = true) == true || e.type.contains("DEVELOPER_ERROR"))
                        "Google sign-in isn't configured for this install (SHA-1 key vs Firebase)."
                    else "Could not open Google sign-in. Please try again."
                } catch (e: Exception) {
                    // Catch-all for any other failure, including one thrown from
                    // handleGoogleCredential.
                    errorMessage = "Sign-in failed. Please try again."
                }
            }
        }
    }

    // LoginContent receives only plain values and callbacks, so all auth logic stays in this
    // function.
    LoginContent(errorMessage = errorMessage, onGoogle = onGoogleClick, loading = isLoading, onRegister = onNavigateToRegister)
}

/** Opens the Credential Manager sheet with the Google ID option for [serverClientId]. */
suspend fun requestGoogleCredential(
    credentialManager: CredentialManager,
    context: Context,
    serverClientId: String,
    filterByAuthorizedAccounts: Boolean
): Credential {
    // Only one option is added, so the sheet offers Google ID credentials and nothing else.
    val googleIdOption = GetGoogleIdOption.Builder()
        .setFilterByAuthorizedAccounts(filterByAuthorizedAccounts)
        .setServerClientId(serverClientId)
        .build()
    val request = GetCredentialRequest.Builder()
        .addCredentialOption(googleIdOption)
        .build()
    // Suspends while the sheet is shown; it throws a GetCredentialException subtype on failure or
    // dismissal, which the caller sorts by type.
    return credentialManager.getCredential(context, request).credential
}

/**
 * Stateless layout: a centred glow, the lockup and tagline fading in, the Google button, then a
 * fixed-height slot for the error or hint text and the register link.
 */
@Composable
fun LoginContent(
    loading: Boolean,
    errorMessage: String?,
    onGoogle: () -> Unit,
    onRegister: () -> Unit
) {
    // Supplies both the palette and the isDark flag that picks the lockup drawable and the glow
    // strength.
    val colors = LocalRedwinndColors.current

    // Fade-in on mount. Starts fully visible under @Preview, where
    // LaunchedEffect never runs.
    val inPreview = LocalInspectionMode.current
    // Remembered so recomposition does not restart the fade.
    val entrance = remember { Animatable(if (inPreview) 1f else 0f) }
    // Unit key: the fade runs once each time LoginContent enters composition, going from 0 to 1
    // over 380 ms.
    LaunchedEffect(Unit) {
        entrance.animateTo(1f, tween(380, easing = EaseOutCubic))
    }
    val isDark = colors.isDark

    // The glow Box is declared before the Column, so it is drawn underneath the content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        // Soft brand glow behind the mark, stronger on dark than on light.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = (-90).dp)
                .size(460.dp)
                .background(
                    Brush.radialGradient(
                        listOf(colors.primary.copy(alpha = if (isDark) 0.22f else 0.08f), Color.Transparent)
                    )
                )
        )

        // Vertical space left after fixed content is split by the two weighted spacers.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(horizontal = 28.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The alpha is read inside graphicsLayer, so the fade changes only the layer and does
            // not recompose the image or the text.
            Spacer(Modifier.weight(1f))

            // Brand lockup, capped in width and aspect-locked.
            Image(
                painter = painterResource(
                    if (isDark) R.drawable.brand_lockup_on_dark
                    else R.drawable.brand_lockup_on_light
                ),
                contentDescription = "Brightfall",
                modifier = Modifier
                    .fillMaxWidth(0.82f)
                    .widthIn(max = 340.dp)
                    .aspectRatio(1.2972972f)
                    .graphicsLayer { alpha = entrance.value }
            )

            // Fixed gap between the lockup and the tagline.
            Spacer(Modifier.height(20.dp))
            // The tagline reads the same entrance value, so it fades in step with the lockup.
            Text(
                text = "Scrims and tournaments, from slot to payout.",
                style = MaterialTheme.typography.titleMedium,
                color = colors.textSecondary,
                textAlign = TextAlign.Center,
                modifier = Modifier.widthIn(max = 300.dp)
                    .graphicsLayer { alpha = entrance.value }
            )

            // Weights 1 and 1.2 split the spare height 1:1.2. For example, 440 dp spare gives 200
            // dp above the lockup and 240 dp below the tagline, which pushes the button toward the
            // bottom.
            Spacer(Modifier.weight(1.2f))

            // The single sign-in CTA.
            GoogleButton(loading = loading, onClick = onGoogle)

            // Fixed-height slot so the button above stays in place when an error shows.
            Box(
                modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp).padding(top = 14.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                // A non-null errorMessage replaces the hint line in the same slot.
                if (errorMessage != null) {
                    // Announced to accessibility services as it appears.
                    Text(
                        text = errorMessage,
                        style = MaterialTheme.typography.bodySmall,
                        color = colors.primaryText,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite }
                    )
                } else {
                    // Shown whenever there is no error, including right after a new attempt clears
                    // it.
                    Text(
                        text = "We only use Google to sign you in.",
                        style = MaterialTheme.typography.bodySmall,
                        color = colors.textMuted,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // Disabled while loading, so the user cannot leave for registration during a sign-in
            // attempt.
            TextButton(onClick = onRegister, enabled = !loading) { Text("Create account") }

            // Bottom margin above the system bar inset.
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Google sign-in button: a neutral outlined pill with the Google "G", showing a
 * spinner and disabled while [loading].
 */
@Composable
fun GoogleButton(loading: Boolean, onClick: () -> Unit) {
    // The pill uses the opposite tone of the theme: a light fill with a dark label on dark themes,
    // and the reverse on light ones. The border is the same color as the fill.
    val colors = LocalRedwinndColors.current
    val dark = colors.isDark
    val pillBg = if (dark) Color(0xFFFFFFFF) else Color(0xFF131314)
    val pillLabel = if (dark) Color(0xFF1F1F1F) else Color(0xFFE3E3E3)
    val pillBorder = if (dark) Color(0xFFFFFFFF) else Color(0xFF131314)

    // Passes enabled = !loading to PressableSurface, matching the disabled state of the register
    // link.
    PressableSurface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        enabled = !loading,
        shape = PillShape,
        color = pillBg,
        border = BorderStroke(1.dp, pillBorder),
        content = {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The spinner takes the G icon's place, sized 18 dp against the icon's 20 dp, so
                // the row keeps almost the same width.
                if (loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = pillLabel,
                        strokeWidth = 2.dp
                    )
                } else {
                    // No content description, because the text label beside it already names the
                    // action.
                    Image(
                        painter = painterResource(R.drawable.ic_google_g),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
                // Fixed gap between the icon or spinner and the label.
                Spacer(Modifier.width(12.dp))
                // The label changes with loading, so the waiting state is also given in text, not
                // only by the spinner.
                Text(
                    text = if (loading) "Waiting for Google" else "Continue with Google",
                    color = pillLabel,
                    style = MaterialTheme.typography.labelLarge.copy(fontSize = 15.sp, fontWeight = FontWeight.Medium)
                )
            }
        }
    )
}

/**
 * Registration form on a gradient backdrop. On success the state is cleared and
 * [onRegisterSuccess] is called.
 */
@Composable
fun RegisterScreen(
    onNavigateToLogin: () -> Unit,
    onRegisterSuccess: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel()
) {
    // Plain remember: the field values survive recomposition but live only as long as this
    // composition.
    var displayName by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // Read for Loading, which disables the button, Error, which shows the message, and Success,
    // which triggers the effect below.
    val authState by viewModel.authState.collectAsStateWithLifecycle()

    // Checked in an effect keyed on authState. The state is cleared before onRegisterSuccess, so
    // the next composition no longer sees Success.
    LaunchedEffect(authState) {
        if (authState is AuthState.Success) {
            viewModel.clearState()
            onRegisterSuccess()
        }
    }

    // A three-stop gradient: background, a faint surfaceVariant, then background again.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    listOf(
                        MaterialTheme.colorScheme.background,
                        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.2f),
                        MaterialTheme.colorScheme.background
                    )
                )
            )
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        GlassCard {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Every field is singleLine, so pressing Enter does not insert a newline.
                OutlinedTextField(
                    value = displayName,
                    onValueChange = { displayName = it },
                    label = { Text("Display name") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = email,
                    onValueChange = { email = it },
                    label = { Text("Email") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                // PasswordVisualTransformation only masks what is drawn; the password variable
                // still holds the plain text.
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    label = { Text("Password") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    modifier = Modifier.fillMaxWidth()
                )
                // Sends the current field values as typed. The button is disabled only while
                // authState is Loading.
                Button(
                    onClick = { viewModel.register(displayName, email, password) },
                    enabled = authState !is AuthState.Loading,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Create account")
                }
                (authState as? AuthState.Error)?.message?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error) }
                // Clears the state before navigating, so a leftover Error or Success from this
                // form is reset before the sign-in screen reacts to authState.
                TextButton(
                    onClick = {
                        viewModel.clearState()
                        onNavigateToLogin()
                    }
                ) {
                    Text("Back to sign in")
                }
            }
        }
    }
}
