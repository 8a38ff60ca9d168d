/*
 * Lays out fixed groups of menu rows with hard-coded icons and labels; each row only forwards its
 * click to the callback passed in and holds no state. The slot-sheet group uses SheetRow, while
 * the card groups reuse the profile feature's MenuRow with a MenuDivider between entries.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.runtime.Composable

import com.galbemex.app.ui.features.profile.MenuDivider
import com.galbemex.app.ui.features.profile.MenuRow

/** Invite and rename rows of the slot sheet. */
@Composable
internal fun TeamMenuRows(onInvite: () -> Unit, onRename: () -> Unit) {
    SheetRow(
        Icons.Outlined.PersonAdd,
        "Invite a player", "Search by name or username",
        onClick = onInvite,
    )
    // Unlike the invite row, the rename row has no subtitle.
    SheetRow(Icons.Outlined.Edit, "Rename slot", onClick = onRename)
}

/** Help and About rows in one card. */
@Composable
internal fun TeamHelpMenuRows(onHelp: () -> Unit, onAbout: () -> Unit) {
    MenuRow(Icons.Outlined.HelpOutline, "Help", onClick = onHelp)
    // The divider sits only between the two rows, not after the last one.
    MenuDivider()
    MenuRow(Icons.Outlined.Info, "About Northvale", onClick = onAbout)
}

/** My team and Leaderboard rows in one card. */
@Composable
internal fun TeamToolMenuRows(onTeam: () -> Unit, onLeaderboard: () -> Unit) {
    MenuRow(Icons.Outlined.Groups, "My team", onClick = onTeam)
    MenuDivider()
    MenuRow(Icons.Outlined.EmojiEvents, "Leaderboard", onClick = onLeaderboard)
}
