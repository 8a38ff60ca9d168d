package com.galbemex.app.ui.features.team

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.ui.theme.ScoreboardNumerals
import java.util.Locale

/**
 * Body of the invite sheet: the search field, the results (hint, spinner, no-match note or the
 * player list) and the invite button.
 */
@Composable
internal fun InviteSearchContent(
    busy: Boolean,
    onInvite: (FoundPlayer) -> Unit,
    queryState: MutableState<String>,
    selectedState: MutableState<FoundPlayer?>,
    colors: RedwinndColors,
    loading: Boolean,
    players: List<FoundPlayer>,
) {
    // The query callback is built once and then reused across recompositions. A new query drops
    // the earlier pick.
    val onQueryChange = remember { { q: String -> queryState.value = q; selectedState.value = null } }
    // The field is disabled while busy, so the query cannot change mid-invite.
    SheetField(queryState.value, onQueryChange, "Name or username", busy)
    Spacer(Modifier.height(12.dp))
    // The results area keeps a minimum height of 120 in every branch below.
    Box(Modifier.fillMaxWidth().heightIn(min = 120.dp)) {
        // The query is trimmed before the length check. For example, " a " trims to "a", length 1,
        // so the hint shows and no spinner or list appears.
        if (queryState.value.trim().length < 2) {
            Text("Type at least two letters.", Modifier.padding(8.dp), colors.textMuted, style = MaterialTheme.typography.bodyMedium)
        } else if (loading && players.isEmpty()) {
            CircularProgressIndicator(Modifier.size(24.dp).align(Alignment.Center), colors.primary, 2.dp)
        } else if (players.isEmpty()) {
            // The trimmed query is quoted back. For example, "  zed " becomes: No players match
            // "zed".
            Text("No players match \"" + queryState.value.trim() + "\".", Modifier.padding(8.dp), colors.textMuted, style = MaterialTheme.typography.bodyMedium)
        } else {
            Column(Modifier.clip(MaterialTheme.shapes.large).background(colors.surfaceRaised)) {
                players.forEachIndexed { index, player ->
                    // Dividers go only between rows, never above the first. The 64 inset equals 14
                    // row padding + 36 avatar + 14 spacer, so each line starts under the text
                    // column.
                    if (index > 0) {
                        HorizontalDivider(Modifier.padding(start = 64.dp), color = colors.hairline)
                    }
                    // Rows match the selection by id, not by object identity, so a fresh list with
                    // the same ids keeps the highlight.
                    val isSelected = selectedState.value?.id == player.id
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 56.dp)
                            // The selected row gets the primary colour at 12% alpha. Other rows
                            // stay transparent.
                            .background(if (isSelected) colors.primary.copy(alpha = 0.12f) else Color.Transparent)
                            .selectable(isSelected, role = Role.RadioButton) { selectedState.value = player }
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Round avatar: photo if present, otherwise the name's initial
                        Box(Modifier.size(36.dp).clip(CircleShape).background(colors.surface), contentAlignment = Alignment.Center) {
                            // A blank URL, including whitespace only, falls back to the initial.
                            if (!player.photoUrl.isBlank()) {
                                AsyncImage(player.photoUrl, null, Modifier.fillMaxSize())
                            } else {
                                // take(1) of an empty name gives "", and a name starting with
                                // whitespace gives a blank initial. In both cases "P" is shown.
                                var initial = player.displayName.take(1).uppercase(Locale.ROOT)
                                if (initial.isBlank()) {
                                    initial = "P"
                                }
                                Text(initial, color = colors.textPrimary, style = ScoreboardNumerals.Small)
                            }
                        }
                        Spacer(Modifier.width(14.dp))
                        // The text column takes the row's remaining width after the avatar and
                        // spacer. A blank display name shows "Player". The name and the handle are
                        // each limited to one line.
                        Column(Modifier.weight(1f)) {
                            Text(if (player.displayName.isBlank()) "Player" else player.displayName, color = colors.textPrimary, maxLines = 1, style = MaterialTheme.typography.titleSmall)
                            // The handle line is left out when the username is blank, so the row
                            // shows the name alone.
                            if (!player.username.isBlank()) {
                                Text("@" + player.username, color = colors.textMuted, maxLines = 1, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                        // A check for the selected row fades in when the row becomes selected and
                        // fades out when it is deselected.
                        AnimatedVisibility(isSelected, enter = fadeIn(), exit = fadeOut()) {
                            Icon(Icons.Filled.Check, contentDescription = null, tint = colors.primary)
                        }
                    }
                }
            }
        }
    }
    Spacer(Modifier.height(18.dp))
    val selected = selectedState.value
    val label = if (selected != null) "Invite " + (if (selected.displayName.isBlank()) "player" else selected.displayName) else "Pick a player"
    // The button is enabled only with a selection and while not busy. busy is also passed so the
    // button can show progress.
    // The click callback captures onInvite. It is rebuilt when onInvite changes, so a new callback
    // is never dropped.
    val onClick = remember(onInvite) { SelectedValueAction({ onInvite(it as FoundPlayer) }, selectedState, 0) }
    RwButton(label, onClick, Modifier.fillMaxWidth(), ButtonKind.Primary, ButtonSize.Large, enabled = selected != null && !busy, loading = busy)
}
