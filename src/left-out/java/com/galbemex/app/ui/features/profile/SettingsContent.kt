/*
 * Renders one settings menu group from plain parameters and reports every change through
 * callbacks, so the caller owns the values and must recompose with new ones for any row to change.
 * The push and email switches exist only while notifications are on, the theme row only when a
 * theme is given, and the update row always closes the group.
 */
package com.galbemex.app.ui.features.profile

// Left out of the build: the push / e-mail copy of SettingsContent, cut from ProfileScreen.kt.
// The fuller copy (theme picker, offers and quiet-hours switches) stands in SettingsContentBody.kt.

@Composable
fun SettingsContent(
    notificationsEnabled: Boolean,
    onNotifications: () -> Unit,
    version: String,
    checkingUpdates: Boolean,
    onCheckUpdates: () -> Unit,
    theme: ThemeMode? = null,
    notifyPrefs: NotifyPrefs,
    onPush: (Boolean) -> Unit = {},
    onEmail: (Boolean) -> Unit = {},
) {
    val colors = LocalRedwinndColors.current
    MenuGroup {
        MenuRow(
            Icons.Outlined.Notifications,
            "Notifications",
            onClick = onNotifications,
            subtitle = if (notificationsEnabled) "On" else "Off in system settings",
            subtitleTint = if (notificationsEnabled) Color.Unspecified else colors.primaryText,
        )
        // When notificationsEnabled is false both switches and their dividers are left out
        // entirely, so onPush and onEmail cannot fire.
        if (notificationsEnabled) {
            MenuDivider()
            PrefSwitchRow("Push", "Slot openings and match reminders", notifyPrefs.push, onPush)
            MenuDivider()
            PrefSwitchRow("Email", "Receipts and account notices", notifyPrefs.email, onEmail)
        }
        // A null theme hides the row; when shown it only displays the enum name and its click does
        // nothing.
        if (theme != null) {
            MenuDivider()
            MenuRow(
                Icons.Outlined.Contrast,
                "Theme",
                onClick = {},
                trailing = theme.name,
                showChevron = false,
            )
        }
        MenuDivider()
        // The subtitle reads Checking… only while checkingUpdates is true, so the caller must
        // reset it when the check ends.
        MenuRow(
            Icons.Outlined.SystemUpdate,
            "Check for updates",
            onClick = onCheckUpdates,
            subtitle = if (checkingUpdates) "Checking…" else null,
            trailing = version,
            showChevron = false,
        )
    }
}

