/*
 * Renders one row of a tabbed lazy list by index, and tab chooses the row kind: finished events,
 * the user's registration history, slot-board cards, or monospace system log lines. The index must
 * fit the list behind the active tab: tournaments for tabs 0 and 2, myRows for tab 1, and
 * systemLines for any other value. Tapping a tournament row first stores that tournament through
 * EventPrefetch.put and then passes its id to onTournamentClick.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbemex.app.data.model.RegistrationData
import com.galbemex.app.data.model.Tournament
import com.galbemex.app.ui.components.isInPlay
import com.galbemex.app.ui.components.isOver
import com.galbemex.app.ui.components.sharedEventPoster
import com.galbemex.app.ui.components.sharedEventText
import com.galbemex.app.ui.components.slotBoardStatus
import com.galbemex.app.ui.components.SlotBoardCard
import com.galbemex.app.ui.features.eventdetail.EventPrefetch
import com.galbemex.app.ui.features.eventdetail.whenText
import com.galbemex.app.ui.features.registrations.HistoryRow
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.RedwinndColors

/** A finished event: its title and date, tapped to open its detail. */
@Composable
fun FinishedEventRow(tournament: Tournament, onClick: () -> Unit, modifier: Modifier) {
    // Colors come from the composition local here, while TournamentItemContent receives them as a
    // constructor argument.
    val c = LocalRedwinndColors.current
    Surface(onClick = onClick, shape = MaterialTheme.shapes.large, color = c.surface, modifier = modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            // The title and the date line both use textSecondary.
            Text(tournament.title, style = MaterialTheme.typography.titleMedium, color = c.textSecondary)
            Text(whenText(tournament), style = MaterialTheme.typography.bodySmall, color = c.textSecondary)
        }
    }
}

/**
 * Holds everything a row needs, so the lazy list calls invoke with only an index. Tab is a fixed
 * val, so showing another tab takes a new instance.
 */
class TournamentItemContent(
    private val systemLines: List<String>,
    private val myRows: List<RegistrationData>,
    private val tournaments: List<Tournament>,
    private val tab: Int,
    private val onTournamentClick: (String) -> Unit,
    private val colors: RedwinndColors,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Any tab value other than 0, 1 or 2, negatives included, falls through to the system log
        // branch.
        when (tab) {
            0 -> {
                // FINISHED
                val t = tournaments[index]
                // The click lambda is remembered per tournament and callback, so recomposition
                // reuses the same instance until either one changes.
                FinishedEventRow(
                    tournament = t,
                    onClick = remember(t, onTournamentClick) { { EventPrefetch.put(t); onTournamentClick(t.id) } },
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .animateItem(),
                )
            }
            // History rows index into myRows instead of tournaments. The click sends the id of the
            // value that HistoryRow hands back.
            1 -> {
                // HISTORY
                HistoryRow(myRows[index], { onTournamentClick(it.id) }, Modifier.animateItem())
            }
            // Example for the mode: matchType "squad" gives "Squad". A blank or null matchType
            // with map "arena" gives "Arena". When both are blank or null the mode is null.
            2 -> {
                // SLOT BOARD
                val t = tournaments[index]
                // Match type, or the map when it is missing, with the first letter capitalised
                val mode = t.matchType?.takeIf { it.isNotBlank() }?.replaceFirstChar { it.uppercase() }
                    ?: t.map?.takeIf { it.isNotBlank() }?.replaceFirstChar { it.uppercase() }
                // listOfNotNull drops a missing mode, so the line then shows only the when label.
                // Otherwise the two are joined with three spaces. The poster falls back from
                // posterUrl to coverImage to bannerImage. Shared-element keys use the tournament
                // id, and the prize figure is keyed "prize".
                SlotBoardCard(
                    title = t.title,
                    datePlace = listOfNotNull(whenText(t), mode).joinToString("   "),
                    prizePool = t.prizePool,
                    entryFee = t.entryFee,
                    slotsFilled = t.currentSlots,
                    slotsTotal = t.maxSlots,
                    status = slotBoardStatus(t),
                    inPlay = isInPlay(t),
                    onClick = remember(t, onTournamentClick) { { EventPrefetch.put(t); onTournamentClick(t.id) } },
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .animateItem(),
                    over = isOver(t),
                    posterUrl = t.posterUrl ?: t.coverImage ?: t.bannerImage,
                    posterModifier = Modifier.sharedEventPoster(t.id),
                    titleModifier = Modifier.sharedEventText(t.id, "title"),
                    prizeModifier = Modifier.sharedEventText(t.id, "prize"),
                )
            }
            else -> {
                // SYSTEM
                Text(
                    text = systemLines[index],
                    fontFamily = FontFamily.Monospace,
                    fontSize = 11.sp,
                    lineHeight = 15.sp,
                    color = when {
                        // The checks run in order, so a line that holds both " JANK " and " MAIN "
                        // gets primaryText. The surrounding spaces mean each word only matches
                        // when it stands as a separate token.
                        systemLines[index].contains(" JANK ") -> colors.primaryText
                        // Lines matching neither marker use textSecondary.
                        systemLines[index].contains(" MAIN ") -> colors.prize
                        else -> colors.textSecondary
                    },
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                )
            }
        }
    }
}
