package com.galbemex.app.ui.features.team

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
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
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.RedwinndColors

/**
 * Body of the create-team sheet: the team name field, the game chips and the create button.
 * `busy` disables the field and the button and shows the button loading.
 */
@Composable
internal fun CreateTeamForm(
    colors: RedwinndColors,
    busy: Boolean,
    games: List<Pair<String, String>>,
    onCreate: (String, String) -> Unit,
    teamName: MutableState<String>,
    selectedGame: MutableState<String?>,
) {
    Text("Team name", Modifier.padding(start = 4.dp, bottom = 6.dp), colors.textSecondary, style = MaterialTheme.typography.labelLarge)
    // This is remembered with no key, so the same change handler is reused on every
    // recomposition.
    val onNameChange = remember { { value: String -> teamName.value = value } }
    // The field is disabled while busy is true. That same flag also disables the create button
    // and shows it as loading.
    SheetField(teamName.value, onNameChange, "For example, Night Owls", busy)
    Spacer(Modifier.height(16.dp))
    Text("Game", Modifier.padding(start = 4.dp, bottom = 6.dp), colors.textSecondary, style = MaterialTheme.typography.labelLarge)
    // An empty list always shows the loading text, so no game can be picked until the list has
    // entries.
    if (games.isEmpty()) {
        Text("Loading games", Modifier.padding(start = 4.dp, bottom = 14.dp), colors.textMuted, style = MaterialTheme.typography.bodyMedium)
    } else {
        // The row scrolls horizontally, so a long list of games stays reachable instead of being
        // clipped.
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Selection compares ids, so two games with the same name stay distinct.
            for ((gameId, gameName) in games) {
                val selected: Boolean = selectedGame.value == gameId
                // Each chip is at least 44 tall. A selected chip gets the primary fill and a
                // transparent border. Others get the raised surface and a hairline border.
                Box(
                    Modifier
                        .heightIn(min = 44.dp)
                        .clip(PillShape)
                        .background(if (selected) colors.primary else colors.surfaceRaised)
                        .border(1.dp, if (selected) Color.Transparent else colors.hairline, PillShape)
                        .selectable(selected, role = Role.RadioButton) { selectedGame.value = gameId }
                        .padding(horizontal = 18.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(gameName, color = if (selected) colors.onPrimary else colors.textPrimary, style = MaterialTheme.typography.titleSmall)
                }
            }
        }
    }
    Spacer(Modifier.height(22.dp))
    // The name is trimmed first, so "  a " gives length 1 and disables the button. "ab" with a game
    // chosen and not busy enables it.
    val canCreate = teamName.value.trim().length >= 2 && selectedGame.value != null && !busy
    // It reads name and game from state at click time.
    RwButton("Create team", SubmitAction(selectedGame, onCreate, teamName), Modifier.fillMaxWidth(), ButtonKind.Primary, ButtonSize.Large, enabled = canCreate, loading = busy)
}
