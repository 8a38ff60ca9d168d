/*
 * Renders the full-screen edit-profile form from state owned by the caller. Each text field reads
 * and writes one MutableState passed in, the favourite-game chips write selectedGameState, and the
 * dialog reads and clears showDialogState. Validation results arrive ready-made in errors, keyed
 * by field name, together with the canSave, saving and touched flags, and this class only displays
 * them. Saving hands the fields object received at construction to onSave, and only the dialog's
 * Discard button calls onDismiss. Plain values such as errors and the flags are fixed per
 * instance, so a fresh instance is needed whenever they change.
 */
package com.galbemex.app.ui.features.profile

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.User
import com.galbemex.app.ui.components.Button
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.components.ReadinessAvatar
import com.galbemex.app.ui.components.pressScale
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.ui.theme.ScoreboardNumerals

/**
 * Body of the edit-profile dialog: top bar with back button, the scrollable form, the save bar and,
 * while [showDialogState] is set, the confirmation dialog.
 */
class EditProfileContent(
    private val colors: RedwinndColors,
    private val onBack: () -> Unit,
    private val displayNameState: androidx.compose.runtime.MutableState<String>,
    private val errors: Map<String, String>,
    private val focusOwner: androidx.compose.ui.focus.FocusManager,
    private val usernameState: androidx.compose.runtime.MutableState<String>,
    private val mobileState: androidx.compose.runtime.MutableState<String>,
    private val ignState: androidx.compose.runtime.MutableState<String>,
    private val games: List<Game>,
    private val bioState: androidx.compose.runtime.MutableState<String>,
    private val user: User,
    private val selectedGameState: androidx.compose.runtime.MutableState<String?>,
    private val haptics: Haptics,
    private val subtitle: String?,
    private val onSave: (Fields) -> Unit,
    private val fields: Fields,
    private val canSave: Boolean,
    private val saving: Boolean,
    private val touched: Boolean,
    private val showDialogState: androidx.compose.runtime.MutableState<Boolean>,
    private val onDismiss: () -> Unit
) {
    /**
     * The opt-in is needed for the FlowRow that lays out the game chips further down.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        // The outer column applies status-bar, navigation-bar and keyboard insets, so the bottom
        // save bar sits above the on-screen keyboard rather than behind it.
        Column(
            Modifier
                .fillMaxSize()
                .background(colors.background)
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
        ) {
            // Fixed 60 dp top bar. The back button calls onBack directly, which is separate from
            // the Discard path of the dialog below.
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = colors.textPrimary)
                }
                Text(
                    "Edit profile",
                    Modifier.padding(start = 4.dp),
                    color = colors.textPrimary,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            // weight(1f) gives the scrolling form all the height left after the top bar and save
            // bar, so those two stay in place while only the form scrolls.
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp)
            ) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp, bottom = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The header holds the avatar, the typed in-game name and the readiness line.
                    ReadinessAvatar(user, 92.dp, ScoreboardNumerals.Large, Modifier, 3.dp, 4.dp)
                    Spacer(Modifier.height(12.dp))
                    // Placeholder until an in-game name is typed.
                    val ign = ignState.value.trim().ifBlank { "Your in-game name" }
                    // The colour tests the untrimmed value with isBlank, which agrees with the
                    // trimmed ifBlank above, so the muted colour appears exactly when the
                    // placeholder is shown.
                    Text(
                        ign,
                        color = if (ignState.value.isBlank()) colors.textMuted else colors.textPrimary,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.headlineLarge
                    )
                    // Readiness is read from user once and cached until a different user object
                    // arrives, so typing in the form does not change it.
                    val readiness = remember(user) { user.readinessStatus }
                    // The score is clamped to 0..100 before animating, so 130 shows as 100 and
                    // reads "Profile complete". Each change in the clamped value fades the old
                    // line out and the new one in, and ProfileSectionContent branch 0 draws the
                    // text.
                    AnimatedContent(
                        targetState = readiness.score.coerceIn(0, 100),
                        transitionSpec = { fadeIn() togetherWith fadeOut() },
                        label = "editReadiness"
                    ) { percent ->
                        ProfileSectionContent(readiness, colors, 0)(this, percent)
                    }
                }
                GroupTitle("About you")
                // Each field writes its state on every keystroke and receives the error stored
                // under its key in errors, or null when the key is absent. FocusAction with index
                // 1 moves focus down to the next field.
                FormField(
                    label = "Display name",
                    value = displayNameState.value,
                    onValueChange = { displayNameState.value = it },
                    error = errors["displayName"],
                    capitalization = KeyboardCapitalization.Words,
                    onImeAction = FocusAction(focusOwner, 1)
                )
                // Indices 1, 2 and 3 all move focus down, and only the index 0 on the in-game name
                // clears it.
                FormField(
                    label = "Username",
                    value = usernameState.value,
                    onValueChange = { usernameState.value = it },
                    error = errors["username"],
                    hint = "Letters, numbers, dots and underscores.",
                    prefix = "@",
                    keyboardType = KeyboardType.Email,
                    onImeAction = FocusAction(focusOwner, 2)
                )
                FormField(
                    label = "Mobile number",
                    value = mobileState.value,
                    onValueChange = { mobileState.value = it },
                    error = errors["mobile"],
                    hint = "Used to verify your account. Not shown to other players.",
                    prefix = "+91",
                    keyboardType = KeyboardType.Phone,
                    onImeAction = FocusAction(focusOwner, 3)
                )
                Spacer(Modifier.height(12.dp))
                GroupTitle("In game")
                // FocusAction index 0 clears focus, so the Done action on the in-game name leaves
                // the field instead of moving on.
                FormField(
                    label = "In-game name",
                    value = ignState.value,
                    onValueChange = { ignState.value = it },
                    error = errors["ign"],
                    hint = "Exactly as it shows in the game. Organisers check it in the lobby.",
                    imeAction = ImeAction.Done,
                    onImeAction = FocusAction(focusOwner, 0)
                )
                Text(
                    "Favourite game",
                    Modifier.padding(bottom = 10.dp),
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.labelLarge
                )
                // An empty games list is treated as still loading, and the chip row appears once
                // the list has entries.
                if (games.isEmpty()) {
                    Text(
                        "Loading games",
                        Modifier.padding(bottom = 20.dp),
                        color = colors.textMuted,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    FlowRow(
                        Modifier.padding(bottom = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Selection is by name: a chip is marked when game.name equals
                        // selectedGameState. Tapping plays a haptic tick, then stores that name,
                        // so tapping the selected chip again keeps it selected, and chips sharing
                        // a name would all show as selected.
                        games.forEach { game ->
                            FilterChip(
                                selected = selectedGameState.value == game.name,
                                onClick = {
                                    haptics.tick()
                                    selectedGameState.value = game.name
                                },
                                label = { Text(game.name) }
                            )
                        }
                    }
                }
                // The counter is built from the live length, so 42 characters shows "42/160". No
                // error key is read for the bio, and no onImeAction is passed.
                FormField(
                    label = "Bio",
                    value = bioState.value,
                    onValueChange = { bioState.value = it },
                    hint = "Optional. A line about how you play.",
                    counter = "${bioState.value.length}/160",
                    singleLine = false,
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Default
                )
                Spacer(Modifier.height(24.dp))
            }
            // The divider and save bar sit outside the scrolling column, so they stay visible at
            // any scroll position.
            HorizontalDivider(color = colors.hairline)
            Column(Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
                // The subtitle is a polite live region, so screen readers announce new text when
                // it changes without interrupting. A null subtitle hides the line entirely.
                if (subtitle != null) {
                    Text(
                        subtitle,
                        Modifier
                            .padding(bottom = 8.dp)
                            .semantics { liveRegion = LiveRegionMode.Polite },
                        color = colors.primaryText,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // One interaction source is shared by pressScale and the button, so the scale
                // effect follows the button's own press state. remember keeps it across
                // recompositions.
                val interactionSource = remember { MutableInteractionSource() }
                // Focus is cleared before onSave, so any focused field leaves focus first. The
                // argument is the fields value given to this class, not values read from the
                // states here. When canSave is false, the last two colours, surfaceRaised and
                // textMuted, form the disabled pair.
                Button(
                    onClick = {
                        focusOwner.clearFocus()
                        onSave(fields)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .pressScale(interactionSource),
                    enabled = canSave,
                    shape = PillShape,
                    colors = ButtonDefaults.buttonColors(
                        colors.primary,
                        colors.onPrimary,
                        colors.surfaceRaised,
                        colors.textMuted
                    ),
                    interactionSource = interactionSource
                ) {
                    // The label follows the same flags in priority order: a spinner while saving,
                    // else "No changes yet", "Fix the highlighted fields" or "Save changes".
                    SaveButtonContent(saving, colors, touched, errors)
                }
            }
        }
        // The dialog is drawn outside the column and only while showDialogState is true. This
        // class never sets it to true.
        if (showDialogState.value) {
            // Tapping outside or pressing "Keep editing" only hides the dialog. "Discard" hides it
            // and then calls onDismiss.
            AlertDialog(
                onDismissRequest = { showDialogState.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        showDialogState.value = false
                        onDismiss()
                    }) {
                        Text("Discard", color = colors.primaryText)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showDialogState.value = false }) {
                        Text("Keep editing")
                    }
                },
                title = { Text("Discard changes?") },
                text = { Text("Your edits will be lost.") }
            )
        }
    }
}
