/*
 * Builds a settings list from caller-supplied values: an appearance block with a theme switch, a
 * notifications row, an optional group of notification preference switches and an update-check
 * row. State is hoisted, so nothing here stores values and every change leaves through a callback.
 * The screen changes only when the caller passes new values back in. The blocks are emitted as
 * siblings with no wrapper, so the enclosing layout decides how they stack. A MenuDivider goes
 * before each block after the first.
 */
package com.galbemex.app.ui.features.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.galbemex.app.ui.components.ThemeModeSwitch
import com.galbemex.app.ui.theme.LocalRedwinndColors

/**
 * themeMode and prefs may be null. Null prefs hide the push, email, offer and quiet-hours rows, and
 * the change callbacks default to doing nothing.
 */
@Composable
fun SettingsContent(
    notificationsOn: Boolean,
    onNotifyClick: () -> Unit,
    version: String,
    checkingUpdates: Boolean,
    onUpdateClick: () -> Unit,
    themeMode: com.galbemex.app.data.preferences.ThemeMode? = null,
    onThemeModeChange: (com.galbemex.app.data.preferences.ThemeMode) -> Unit = {},
    prefs: com.galbemex.app.data.model.NotifyPrefs? = null,
    onMarketingChange: (Boolean) -> Unit = {},
    onQuietChange: (Boolean) -> Unit = {},
    onPush: (Boolean) -> Unit = {},
    onEmail: (Boolean) -> Unit = {},
) {
    // Theme colors come from the composition local, so every row follows the active theme's
    // palette.
    val c = LocalRedwinndColors.current
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Outlined.Palette, null, Modifier.size(22.dp), tint = c.textSecondary)
            Spacer(Modifier.width(18.dp))
            Text("Appearance", color = c.textPrimary, style = MaterialTheme.typography.titleSmall)
        }
        Spacer(Modifier.height(12.dp))
        // With no themeMode, ThemeModeSwitch is called with no arguments and onThemeModeChange is
        // never passed on, so the callback goes unused in that case.
        if (themeMode != null) ThemeModeSwitch(themeMode, onThemeModeChange) else ThemeModeSwitch()
    }
    MenuDivider()
    // Tapping the row opens the notification settings.
    Row(
        modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp)
            .clickable(
                onClickLabel = "Change notification settings",
                role = Role.Switch,
                onClick = onNotifyClick,
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.Notifications, null, Modifier.size(22.dp), tint = c.textSecondary)
        Spacer(Modifier.width(18.dp))
        // Weight 1f gives the text column all leftover width, so long subtitles wrap and the
        // switch stays at the row's end.
        Column(Modifier.weight(1f)) {
            Text("Notifications", color = c.textPrimary, style = MaterialTheme.typography.titleSmall)
            // The subtitle swaps both text and color. The off state uses c.primaryText instead of
            // c.textMuted, so the warning stands out from the usual muted note.
            Text(
                if (notificationsOn) "Room IDs, match times and results"
                else "Off. You'll miss room IDs",
                color = if (notificationsOn) c.textMuted else c.primaryText,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // This spacer keeps a fixed gap between the text column and the switch.
        Spacer(Modifier.width(12.dp))
        // Shows the current state; toggling it opens the notification settings too.
        Switch(
            checked = notificationsOn,
            onCheckedChange = { onNotifyClick() },
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colorScheme.onPrimary,
                checkedTrackColor = MaterialTheme.colorScheme.primary,
                checkedBorderColor = MaterialTheme.colorScheme.primary,
                uncheckedThumbColor = c.textMuted,
                uncheckedTrackColor = c.surfaceRaised,
                uncheckedBorderColor = c.hairlineStrong,
            ),
        )
    }
    // With notifications on, the push, email, marketing and quiet-hours toggles are shown inline.
    if (notificationsOn && prefs != null) {
        // Each preference row gets a divider before it, including the first, which separates it
        // from the notifications row.
        MenuDivider()
        PrefSwitchRow("Push", "Slot openings and match reminders", prefs.push, onPush)
        MenuDivider()
        PrefSwitchRow("Email", "Receipts and account notices", prefs.email, onEmail)
        MenuDivider()
        // The note follows the marketing flag. For example, marketing = false shows "Off. Match
        // alerts still come".
        PrefSwitchRow(
            title = "Offers and announcements",
            note = if (prefs.marketing) "New tournaments and offers for your game"
            else "Off. Match alerts still come",
            checked = prefs.marketing,
            onToggle = onMarketingChange,
        )
        MenuDivider()
        // The note prints quietHours.start and quietHours.end as their string forms joined by an
        // en dash. The note stays the same whether quiet hours are enabled or not.
        PrefSwitchRow(
            title = "Quiet hours",
            note = "No offers ${prefs.quietHours.start}\u2013${prefs.quietHours.end}; they wait till morning",
            checked = prefs.quietHours.enabled,
            onToggle = onQuietChange,
        )
    }
    MenuDivider()
    // While checkingUpdates is true the row is not clickable, so onUpdateClick cannot fire again
    // until the caller clears the flag.
    Row(
        modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp)
            .clickable(
                enabled = !checkingUpdates,
                role = Role.Button,
                onClick = onUpdateClick,
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.SystemUpdate, null, Modifier.size(22.dp), tint = c.textSecondary)
        Spacer(Modifier.width(18.dp))
        Column(Modifier.weight(1f)) {
            // The title and the spinner below both follow checkingUpdates, so the two always
            // change together.
            Text(
                if (checkingUpdates) "Checking for updates" else "Check for updates",
                color = c.textPrimary, style = MaterialTheme.typography.titleSmall,
            )
            // The version string is shown exactly as passed, after the word "Version".
            Text("Version $version", color = c.textMuted, style = MaterialTheme.typography.bodySmall)
        }
        // The spinner appears only during a check. Its size is fixed at 18dp, so it fits within
        // the 56dp minimum row height.
        if (checkingUpdates) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp,
                color = c.primaryText,
            )
        }
    }
}
