/*
 * Shows one event's details, switching between a spinner, an error with a retry button, and the
 * loaded event, based on EventDetailViewModel's state. Registration state comes from a
 * TournamentsViewModel supplied by the caller, which the register button and the registration
 * sheet also use. When a registration for this event succeeds, the screen asks the detail
 * ViewModel to reload. When the screen leaves composition, it clears that event's registration
 * result. The loaded view stacks the page, the pinned register button and the top bar in one Box,
 * and they share a single scroll state.
 */
package com.galbemex.app.ui.features.eventdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import com.galbemex.app.data.model.Tournament
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.FrameRateCategory
import androidx.compose.ui.Modifier
import androidx.compose.ui.preferredFrameRate
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbemex.app.ui.components.LocalNavVisibilityScope
import com.galbemex.app.ui.components.collectAsSettledState
import com.galbemex.app.ui.features.tournaments.RegistrationOutcome
import com.galbemex.app.ui.features.tournaments.RegistrationSheetHost
import com.galbemex.app.ui.features.tournaments.TournamentsViewModel
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.theme.LocalRedwinndColors

// ── SCREEN ───────────────────────────────────────────────────────────────────

@Composable
fun EventDetailScreen(
    onBackClick: () -> Unit,
    registration: TournamentsViewModel,
    onDismissSheet: () -> Unit,
    viewModel: EventDetailViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsSettledState()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // registration updates are not observed while the screen is stopped.
    val tournamentsState by registration.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }

    // Both conditions are needed. A successful registration for another event leaves this false,
    // and so does a null eventRegistration, because null never equals the non-null tournamentId.
    // So only this event's own success triggers the reload below.
    val isRegistered = tournamentsState.eventRegistration?.eventId == viewModel.tournamentId &&
        tournamentsState.registrationResult is RegistrationOutcome.Success

    // Reloads the event once a registration for it has succeeded.
    LaunchedEffect(isRegistered) {
        // The effect restarts whenever isRegistered changes. Restarts caused by a flip back to
        // false do nothing, so each false-to-true change gives exactly one reload.
        if (isRegistered) {
            viewModel.loadEventDetails()
        }
    }

    // Clears this event's registration result when the screen leaves.
    DisposableEffect(Unit) {
        // With a Unit key this runs once, when the screen leaves composition. It does not run on
        // recomposition.
        onDispose {
            registration.clearRegistrationResult(viewModel.tournamentId)
        }
    }

    // This is created above the when, so the same state is kept across recompositions.
    // EventDetailContent gives it to both the page and the top bar.
    val listState = rememberLazyListState()

    // This may be null when no scope is provided. In that case isAnimating is false.
    val sharedScope = LocalNavVisibilityScope.current

    val isAnimating = sharedScope?.transition?.isRunning == true
    // The high frame-rate preference applies only while the navigation transition is running.
    // Otherwise a plain Modifier is used.
    Scaffold(
        modifier = if (isAnimating) Modifier.preferredFrameRate(FrameRateCategory.High) else Modifier,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = LocalRedwinndColors.current.background,
        contentWindowInsets = WindowInsets(0),
        content = { padding ->
            Box(Modifier.fillMaxSize().padding(padding)) {
                // The state is copied into a local val so the branches can smart-cast it and read
                // message or tournament. Delegated properties cannot be smart-cast.
                when (val state = uiState) {
                    is EventDetailUiState.Loading -> {
                        Box(Modifier.fillMaxSize(), Alignment.Center) {
                            CircularProgressIndicator(color = LocalRedwinndColors.current.primary)
                        }
                    }
                    is EventDetailUiState.Error -> {
                        Column(
                            modifier = Modifier.fillMaxSize().padding(24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "Error: ${state.message}",
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodyLarge
                            )
                            Spacer(Modifier.height(16.dp))
                            // Retry does not set Loading first. The error stays visible until the
                            // new fetch produces a result.
                            RwButton(
                                text = "RETRY",
                                onClick = { viewModel.loadEventDetails() }
                            )
                        }
                    }
                    is EventDetailUiState.Success -> {
                        EventDetailContent(
                            listState = listState,
                            tournament = state.tournament,
                            registration = registration,
                            onBackClick = onBackClick
                        )
                    }
                }
            }
        }
    )

    // Renders the shared registration sheet for this event detail view.
    RegistrationSheetHost(registration, onDismissSheet)
}

/**
 * The loaded event: the page, the register button pinned to the bottom (it opens the registration
 * sheet) and the top bar drawn over both.
 */
@Composable
fun EventDetailContent(
    listState: LazyListState,
    tournament: Tournament,
    registration: TournamentsViewModel,
    onBackClick: () -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        // Leaves room at the bottom for the register button.
        EventPage(tournament, listState, PaddingValues(bottom = 112.dp))
        // The register button's click goes to the shared registration ViewModel. Its outcome
        // returns through tournamentsState and drives isRegistered above.
        EventRegisterButton(tournament, { registration.register(tournament) }, Modifier.align(Alignment.BottomCenter))
        // The top bar is drawn last, so it sits above the page and the button in the Box. It uses
        // the same listState as the page.
        EventTopBar(tournament.title, listState, onBackClick)
    }
}
