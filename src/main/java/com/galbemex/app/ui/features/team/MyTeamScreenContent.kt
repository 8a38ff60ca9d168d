/*
 * Supplies two pieces of the team screen: the note on the invites tab when nothing is waiting, and
 * the icon-and-label content of a button that offers another entry. Each takes its wording from a
 * single flag. canManage picks between advice for people who manage the team and advice for
 * members. soloAccepted switches the icon and the label together, so the button offers either a
 * solo entry or a new team.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The invites tab when nothing is waiting. */
@Composable
internal fun LazyItemScope.InvitesEmptyNote(canManage: Boolean) = Note(
    if (canManage) "No invites waiting for you. To bring players in, use Replace on an open " +
        "slot or share an invite code from Manage team."
    else "No invites waiting for you. When a team invites you, accept or decline it here.",
)

/** Content of the outlined button that offers another entry: solo entry or a new team. */
@Composable
private fun RowScope.CreateButton(soloAccepted: Boolean) {
    // The icon is decorative and has no content description, because the label that follows
    // already names the action.
    Icon(
        imageVector = if (soloAccepted) Icons.Filled.Bolt else Icons.Filled.Add,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = MaterialTheme.colorScheme.primary,
    )
    Spacer(Modifier.width(8.dp))
    Text(
        if (soloAccepted) "Quick Solo Entry Instead" else "+ Create Another Team",
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelLarge,
    )
}
