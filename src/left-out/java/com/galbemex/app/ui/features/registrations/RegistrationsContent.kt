/*
 * Chooses what the registrations screen shows inside a Box: a centered spinner while loading, an
 * empty view when there are no matches, or a padded lazy list of registration sections. The empty
 * view's retry calls model.refresh(), while onAction serves as the browse action both there and in
 * the list. isExpanded, selectedIndex and uiState are handed to the section builder as mutable
 * holders, not as values.
 */
package com.galbemex.app.ui.features.registrations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbemex.app.data.model.RegistrationData
import com.galbemex.app.ui.components.loader.WindSpinner
import com.galbemex.app.ui.shell.shellBottom
import com.galbemex.app.ui.theme.RedwinndColors

internal class RegistrationsContent(
    private val onOpenEvent: (String) -> Unit,
    private val uiState: MutableState<RegistrationsUiState>,
    private val model: RegistrationsViewModel,
    private val onAction: () -> Unit,
    private val colors: RedwinndColors,
    private val upcoming: List<RegistrationData>,
    private val past: List<RegistrationData>,
    private val isExpanded: MutableState<Boolean>,
    private val selectedIndex: MutableIntState,
    private val matches: List<RegistrationData>,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        with(scope) {
            // Branches are tested in order. For example, isLoading true with an empty matches list
            // still shows the spinner, not EmptyMatches.
            when {
                uiState.value.isLoading -> Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) { WindSpinner() }
                // Only matches decides whether the screen is empty. upcoming and past are not
                // checked here, and a null error is passed to EmptyMatches as it is.
                matches.isEmpty() -> EmptyMatches(
                    error = uiState.value.error,
                    onBrowseEvents = onAction,
                    onRetry = { model.refresh() },
                )
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        top = 4.dp,
                        end = 16.dp,
                        bottom = shellBottom,
                    ),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // matches is not passed on. The sections are built only from upcoming and
                    // past, so those lists must agree with matches being non-empty for the list to
                    // show anything.
                    registrationSections(
                        upcoming = upcoming,
                        onBrowseEvents = onAction,
                        onOpenEvent = onOpenEvent,
                        past = past,
                        selectedIndex = selectedIndex,
                        colors = colors,
                        uiState = uiState,
                        isExpanded = isExpanded,
                    )
                }
            }
        }
    }
}
