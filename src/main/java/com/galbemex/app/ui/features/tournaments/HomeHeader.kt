/*
 * Builds the tournaments home header controls: a game picker, a wallet balance chip and an inbox
 * bell. GamePicker keeps no open state of its own. It shows the current game's name in a tappable
 * pill and asks the caller to open or close through onOpenChange. While `open` is true it shows a
 * modal bottom sheet listing the games. HomeGamePicker feeds it from a TournamentsViewModel's
 * uiState and gamePickerOpen flows and routes picks and open changes back to that view model.
 * Picking a row reports the new game first, then hides the sheet and reports it closed only once
 * the hide animation has finished.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.galbemex.app.data.model.Game
import com.galbemex.app.ui.components.PressableSurface
import com.galbemex.app.ui.components.rememberHaptics
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.PillShape
import kotlinx.coroutines.launch

/**
 * Stateless picker: `game` is matched against `list` by name, and both the selection and the open
 * flag stay with the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GamePicker(
    list: List<Game>,
    game: Game?,
    onGameSelected: (Game) -> Unit,
    open: Boolean,
    onOpenChange: (Boolean) -> Unit,
) {
    // Colors come from the app's composition local, so every part of the picker follows the active
    // theme.
    val c = LocalRedwinndColors.current
    val haptics = rememberHaptics()
    // The pill is disabled while `list` is empty, so the sheet cannot be opened with nothing to
    // pick. Clipping before `clickable` keeps the ripple inside the pill shape.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clip(PillShape)
            .clickable(
                enabled = list.isNotEmpty(),
                onClickLabel = "Change game",
            ) { onOpenChange(true) }
            .padding(start = 8.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
    ) {
        // The crossfade is keyed on the displayed string, so it also runs when `game` goes from
        // null ("Pick a game") to the first real game, with 150 ms for each fade.
        AnimatedContent(
            targetState = game?.name ?: "Pick a game",
            transitionSpec = { fadeIn(tween(150)) togetherWith fadeOut(tween(150)) },
            label = "headerGame",
        ) { name ->
            Text(
                text = name,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.W700,
                color = c.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The arrow is decorative; the Row's onClickLabel already tells accessibility services
        // what the tap does.
        Icon(
            Icons.Filled.ArrowDropDown,
            contentDescription = null,
            tint = c.textSecondary,
            modifier = Modifier.size(24.dp),
        )
    }
    // The sheet, its state and its scope exist only while `open` is true, so each opening starts
    // with a fresh sheet state.
    if (open) {
        // Skipping the partial state opens the sheet straight to full height and lets hide() go
        // directly to hidden.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // The scope runs the suspending sheetState.hide() from a plain click handler.
        val scope = rememberCoroutineScope()
        // Swipe-down, scrim taps and back all arrive here and only report the sheet closed; no
        // game change is made.
        ModalBottomSheet(
            onDismissRequest = { onOpenChange(false) },
            sheetState = sheetState,
            containerColor = c.surface,
        ) {
            Text(
                text = "Games you play",
                style = MaterialTheme.typography.headlineSmall,
                color = c.textPrimary,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            Text(
                text = "Pick one to see its open scrims.",
                style = MaterialTheme.typography.bodyMedium,
                color = c.textSecondary,
                modifier = Modifier.padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 4.dp),
            )
            // Rows are composed lazily, so a long game list only builds the visible rows.
            LazyColumn {
                items(list) { g ->
                    val selected = g.name == game?.name
                    // The keys cover everything the lambda captures, so it is rebuilt only when
                    // one of them changes. Tapping the already-selected row skips the haptic and
                    // onGameSelected and only closes the sheet.
                    val selectAction = remember(selected, haptics, onGameSelected, g, scope, sheetState, onOpenChange) {
                        {
                            if (!selected) {
                                haptics.select()
                                onGameSelected(g)
                            }
                            // Hide the sheet, then report it closed once hiding finishes.
                            scope.launch { sheetState.hide() }
                                .invokeOnCompletion { onOpenChange(false) }
                            // Without this the lambda would return the DisposableHandle from
                            // invokeOnCompletion and would not fit clickable's () -> Unit.
                            Unit
                        }
                    }
                    // The selected row gets a 10% primary tint; the others use the raised surface
                    // color.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(MaterialTheme.shapes.large)
                            .background(
                                if (selected) c.primary.copy(alpha = 0.1f) else c.surfaceRaised,
                            )
                            .clickable(onClick = selectAction)
                            .padding(10.dp),
                    ) {
                        // The fixed 84×52 dp box keeps all rows the same height and shows the
                        // sunken color as a placeholder when there is no banner.
                        Box(
                            modifier = Modifier
                                .size(84.dp, 52.dp)
                                .clip(MaterialTheme.shapes.medium)
                                .background(c.surfaceSunken),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // A blank bannerImage skips the image request entirely, leaving only
                            // the placeholder box.
                            if (g.bannerImage.isNotBlank()) {
                                AsyncImage(
                                    model = g.bannerImage,
                                    contentDescription = null,
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier.fillMaxSize(),
                                )
                            }
                        }
                        Spacer(Modifier.width(14.dp))
                        // The weight lets the name take the remaining width, so the check icon
                        // stays at the end even when the name wraps to two lines.
                        Text(
                            text = g.name,
                            style = MaterialTheme.typography.headlineSmall,
                            color = if (selected) c.primaryText else c.textPrimary,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f),
                        )
                        if (selected) {
                            Icon(Icons.Filled.Check, contentDescription = "Selected", tint = c.primaryText)
                        }
                    }
                }
            }
        }
    }
}

/** [GamePicker] bound to the games, selection and open state of a [TournamentsViewModel]. */
@Composable
fun HomeGamePicker(viewModel: TournamentsViewModel) {
    // Both flows are collected only while the lifecycle is at least STARTED. Reading `.value`
    // below makes this composable recompose on every emission.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val pickerOpen = viewModel.gamePickerOpen.collectAsStateWithLifecycle()
    // Both callbacks are remembered per view model, so they stay stable across recompositions and
    // do not invalidate the row lambdas that GamePicker remembers with them as keys.
    GamePicker(
        list = state.value.games,
        game = state.value.selectedGame,
        onGameSelected = remember(viewModel) { { g: Game -> viewModel.selectGame(g) } },
        open = pickerOpen.value,
        onOpenChange = remember(viewModel) { viewModel::setGamePickerOpen },
    )
}

/**
 * Pill button showing the wallet balance. A null balance is shown and announced as 0, so a balance
 * that has not loaded yet looks the same as an empty wallet.
 */
@Composable
fun WalletChip(balance: Long?, onClick: () -> Unit) {
    val c = LocalRedwinndColors.current
    PressableSurface(
        onClick = onClick,
        shape = PillShape,
        color = c.surfaceRaised,
        modifier = Modifier
            .height(44.dp)
            .semantics {
                // This description replaces what TalkBack would otherwise read from the icon and
                // the number, and adds the open-wallet hint.
                contentDescription =
                    "Wallet balance ${balance ?: 0}, double tap to open wallet"
            },
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 12.dp),
        ) {
            // The icon is decorative at 15 dp; the chip's semantics already describe it.
            Icon(
                Icons.Filled.AccountBalanceWallet,
                contentDescription = null,
                tint = c.primary,
                modifier = Modifier.size(15.dp),
            )
            Spacer(Modifier.width(4.dp))
            // The balance is printed with plain toString, without grouping, so 12500 shows as
            // "12500".
            Text(
                text = (balance ?: 0L).toString(),
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.W800,
                color = c.textPrimary,
            )
        }
    }
}

/** Inbox button with an accent dot shown while there are unread messages. */
@Composable
fun InboxBell(unreadCount: Int, onClick: () -> Unit) {
    val c = LocalRedwinndColors.current
    // A 48 dp box gives a full-size touch target around the 24 dp icon.
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(PillShape)
            .clickable(onClick = onClick)
            .semantics {
                // The unread count is spoken only when positive; zero and negative counts both
                // read as a plain "Open inbox".
                contentDescription =
                    if (unreadCount > 0) "Open inbox, $unreadCount unread messages" else "Open inbox"
            },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            Icons.Outlined.Notifications,
            contentDescription = null,
            tint = c.textPrimary,
            modifier = Modifier.size(24.dp),
        )
        // The dot is shown only for a positive count and never shows the number itself.
        if (unreadCount > 0) {
            // Offsetting 7 dp right and up from the center puts the 9 dp dot at the icon's
            // top-right corner. The pill clip rounds the square background into a circle.
            Box(
                modifier = Modifier
                    .offset(7.dp, (-7).dp)
                    .size(9.dp)
                    .clip(PillShape)
                    .background(c.primary, RectangleShape),
            )
        }
    }
}
