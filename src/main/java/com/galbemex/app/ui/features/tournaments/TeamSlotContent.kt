/*
 * The two slot bodies of the registration sheet. SlotTimeLabel is a centered column with
 * score-style text and an optional "Last call" label. MemberSlotRow is a full-width member row with
 * an avatar or initial, name lines, a placeholder bar and a checkbox.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.galbemex.app.data.model.TeamMember
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.ui.theme.ScoreboardNumerals
import java.util.Locale

/**
 * A time pill's label. Horizontal padding is 18; vertical padding drops from 14 to 8 when [lastCall]
 * is set, which leaves room for the extra label under the text.
 */
@Composable
fun SlotTimeLabel(lastCall: Boolean, text: String, selected: Boolean, colors: RedwinndColors) {
    Column(
        modifier = Modifier.padding(horizontal = 18.dp, vertical = if (lastCall) 8.dp else 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The main text uses ScoreboardNumerals.Medium instead of the theme typography.
        Text(text, style = ScoreboardNumerals.Medium)
        // The label is onPrimary when selected and prize otherwise.
        if (lastCall) {
            Text(
                "Last call",
                color = if (selected) colors.onPrimary else colors.prize,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * A member row: avatar or initial, the name lines, a placeholder bar and a checkbox that shows
 * [checked] as its checked state and is enabled only when [selectable].
 */
@Composable
fun MemberSlotRow(member: TeamMember, checked: Boolean, selectable: Boolean, onCheckedChange: () -> Unit) {
    // The row spans the full width with 12 padding on every side, and the same 12 spaces its
    // children, which are centered vertically.
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Avatar image, or the member's initial on a tinted circle
        if (member.userAvatar.isNotBlank()) {
            AsyncImage(model = member.userAvatar, contentDescription = null, modifier = Modifier.size(40.dp).clip(CircleShape))
        } else {
            val primary = MaterialTheme.colorScheme.primary
            // The fallback circle is primary at 20% alpha; RectangleShape is enough because the
            // clip already rounds it.
            Box(
                Modifier.size(40.dp).clip(CircleShape).background(primary.copy(alpha = 0.2f), RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Takes the first character of effectiveName, uppercased with Locale.ROOT so the
                // result does not depend on the device locale.
                Text(member.effectiveName.take(1).uppercase(Locale.ROOT), color = primary, fontWeight = FontWeight.Bold)
            }
        }
        // Weight 1 makes the name column take all the width left between the avatar and the
        // checkbox.
        Column(Modifier.weight(1f)) {
            // The name is drawn in onSurface when selectable and in the dimmer onSurfaceVariant
            // otherwise.
            Text(
                member.effectiveName,
                color = if (selectable) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Secondary line: user name, else display name, unless blank or equal to the shown
            // name.
            var userName: String? = member.userName.takeIf { it.isNotBlank() && it != member.effectiveName }
            if (userName == null) {
                userName = member.displayName.takeIf { it.isNotBlank() && it != member.effectiveName }
            }
            // Placeholder members never show a secondary line, even when a name was found.
            if (!member.isPlaceholder && userName != null) {
                Text(userName, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            // A placeholder member gets a small surface in surfaceRaised with 4 rounded corners
            // under its name.
            if (member.isPlaceholder) {
                Surface(shape = RoundedCornerShape(4.dp), color = LocalRedwinndColors.current.surfaceRaised) {
                    Text(
                        "Placeholder",
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
        // The toggle callback is rebuilt only when selectable or onCheckedChange changes.
        val onCheckedToggle = remember(selectable, onCheckedChange) { { _: Boolean -> if (selectable) onCheckedChange() } }
        // Only the checked box and checked border take primary; the unchecked box is transparent.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedToggle,
            enabled = selectable,
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colorScheme.primary,
                uncheckedColor = Color.Unspecified,
            ),
        )
    }
}
