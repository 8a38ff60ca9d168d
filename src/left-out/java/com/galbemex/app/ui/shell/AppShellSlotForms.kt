/*
 * Builds composable slot lambdas for the app shell: the drawer's content and a sign-up form. Each
 * function takes its state holders and collaborators as parameters and returns a lambda, so the
 * caller owns all state and the lambda only reads and writes it during composition. The sign-up
 * form keeps its field text in caller-owned MutableStates and submits that text to the view model.
 * The AuthState, also supplied by the caller, sets the button's label and whether it is enabled.
 */
package com.galbemex.app.ui.shell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.galbemex.app.data.model.User
import com.galbemex.app.ui.components.GlassButton
import com.galbemex.app.ui.components.GlassTextField
import androidx.compose.material3.TextButton
import com.galbemex.app.ui.features.auth.AuthState
import com.galbemex.app.ui.features.auth.AuthViewModel
import com.galbemex.app.ui.navigation.DestKey

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.galbemex.app.ui.navigation.Chrome
import com.galbemex.app.ui.navigation.Route
import com.galbemex.app.ui.navigation.select


/** Drawer content; selecting an entry closes the drawer and navigates to it. */
internal fun appDrawerContent(
    dest: DestKey,
    scope: CoroutineScope,
    drawerState: DrawerState,
    controller: NavHostController,
    state: State<User?>,
): @Composable () -> Unit = {
    AppDrawer(dest, state.value, { selected: DestKey ->
        scope.launch { closeDrawer(drawerState) }
        // Navigation runs at once without waiting for the drawer to finish closing, because launch
        // only schedules the suspend call on scope.
        controller.navigate(selected.route)
    })
}

/** Sign-up form content. */
internal fun signUpContent(
    vm: AuthViewModel,
    onSwitchToLogin: () -> Unit,
    name: MutableState<String>,
    email: MutableState<String>,
    password: MutableState<String>,
    state: MutableState<AuthState>,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "Create account",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold),
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Join the arena",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(32.dp))
        // Each field writes straight back into the caller's MutableState, so the typed text lasts
        // as long as the caller keeps that state.
        GlassTextField(name.value, { name.value = it }, "Full name")
        Spacer(Modifier.height(16.dp))
        GlassTextField(email.value, { email.value = it }, "Email")
        Spacer(Modifier.height(16.dp))
        GlassTextField(
            password.value,
            { password.value = it },
            "Password",
            visualTransformation = PasswordVisualTransformation(),
        )
        Spacer(Modifier.height(32.dp))
        // While the state is Loading, the label changes and the button below is disabled, so a
        // second sign-up cannot be sent while one is in flight.
        val label2 = if (state.value is AuthState.Loading) "Creating account" else "Create account"
        // Submits the current values exactly as typed; this form does no validation of its own.
        GlassButton(
            label2,
            { vm.register(name.value, email.value, password.value) },
            Modifier.fillMaxWidth(),
            state.value !is AuthState.Loading,
        )
        Spacer(Modifier.height(16.dp))
        // Leaves the form only through the caller's callback; the entered values stay in the
        // caller's states.
        TextButton(onSwitchToLogin) {
            Text("Already have an account? Sign in")
        }
    }
}
