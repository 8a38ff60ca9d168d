/*
 * Builds the contents of a modal navigation drawer: a player card on top, then three fixed groups
 * of destination rows. AppDrawer receives the current destination key and compares it with each
 * row's key, so a row whose key matches is drawn as selected. Every tap is reported as a Route
 * through onNavigate; this code does not navigate itself. DrawerItem animates its fill and label
 * colour toward the selected or unselected state, while PlayerCard builds a readiness line from
 * the user's readiness status. The row lists are built once at file level and shared by every
 * composition.
 */
package com.galbemex.app.ui.shell

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.ConfirmationNumber
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.School
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.galbemex.app.data.model.User
import com.galbemex.app.ui.components.PressableSurface
import com.galbemex.app.ui.components.rememberHaptics
import com.galbemex.app.ui.navigation.About
import com.galbemex.app.ui.navigation.Academy
import com.galbemex.app.ui.navigation.DestKey
import com.galbemex.app.ui.navigation.Help
import com.galbemex.app.ui.navigation.Leaderboard
import com.galbemex.app.ui.navigation.MyTeam
import com.galbemex.app.ui.navigation.Profile
import com.galbemex.app.ui.navigation.Registrations
import com.galbemex.app.ui.navigation.Route
import com.galbemex.app.ui.navigation.Tournaments
import com.galbemex.app.ui.navigation.Wallet
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.PillShape

/**
 * Each row pairs the key used for the selection check with the route passed to onNavigate. The key
 * decides highlighting and the route decides where a tap goes, so both must name the same
 * destination. List order is display order.
 */
private val placeRows: List<DrawerRow> = listOf(
    DrawerRow(DestKey.Tournaments, Tournaments.INSTANCE, "Home", Icons.Outlined.SportsEsports),
    DrawerRow(
        DestKey.Registrations,
        Registrations.INSTANCE,
        "My matches",
        Icons.Outlined.ConfirmationNumber,
    ),
    DrawerRow(DestKey.Academy, Academy.INSTANCE, "Academy", Icons.Outlined.School),
    DrawerRow(DestKey.Wallet, Wallet.INSTANCE, "Wallet", Icons.Outlined.AccountBalanceWallet),
)

/**
 * Second group, drawn below the first after a spacer.
 */
private val competeRows: List<DrawerRow> = listOf(
    DrawerRow(DestKey.Leaderboard, Leaderboard.INSTANCE, "Leaderboard", Icons.Outlined.EmojiEvents),
    DrawerRow(DestKey.MyTeam, MyTeam.INSTANCE, "My team", Icons.Outlined.Groups),
)

/**
 * Last group, with the same key and route pairing.
 */
private val appRows: List<DrawerRow> = listOf(
    DrawerRow(DestKey.Help, Help, "Help", Icons.AutoMirrored.Outlined.HelpOutline),
    DrawerRow(DestKey.About, About.INSTANCE, "About Redwinnd", Icons.Outlined.Info),
)

/**
 * The drawer panel itself, meant for the `drawerContent` slot of a modal
 * navigation drawer. Tapping a row navigates; the player card opens Profile.
 */
@Composable
internal fun AppDrawer(
    key: DestKey,
    user: User?,
    onNavigate: (Route) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalRedwinndColors.current
    val haptics = rememberHaptics() // item-select tick
    // The sheet is 312 dp wide, and only its end corners are rounded at 28 dp, so the start edge
    // stays square.
    ModalDrawerSheet(
        modifier.width(312.dp),
        drawerShape = RoundedCornerShape(topEnd = 28.dp, bottomEnd = 28.dp),
        drawerContainerColor = colors.surface,
    ) {
        // Vertical scrolling keeps the card and all rows reachable on short screens. spacedBy puts
        // 2 dp between every child, spacers included, so each 12 dp group gap is 16 dp on screen.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Profile has no row of its own; instead the card is outlined when key is
            // DestKey.Profile. Its tap calls onNavigate without the haptic tick that the rows use.
            PlayerCard(
                user = user,
                selected = key == DestKey.Profile,
                onClick = { onNavigate(Profile.INSTANCE) },
            )
            // Place, compete and app rows, each group set apart by a spacer.
            Spacer(Modifier.height(12.dp))
            // The tick runs before onNavigate in the same click handler. At most one row is
            // selected when keys differ across the three lists, and a key found in no list, such
            // as Profile, leaves every row unselected.
            placeRows.forEach { row ->
                DrawerItem(row, row.key == key) { haptics.tick(); onNavigate(row.route) }
            }
            Spacer(Modifier.height(12.dp))
            competeRows.forEach { row ->
                DrawerItem(row, row.key == key) { haptics.tick(); onNavigate(row.route) }
            }
            Spacer(Modifier.height(12.dp))
            appRows.forEach { row ->
                DrawerItem(row, row.key == key) { haptics.tick(); onNavigate(row.route) }
            }
        }
    }
}

/** A drawer destination row. */
@Composable
private fun DrawerItem(row: DrawerRow, selected: Boolean, onClick: () -> Unit) {
    val colors = LocalRedwinndColors.current
    // Both colours animate over 180 ms when selected flips. Moving between destinations fades the
    // old row's 12 percent primary tint out while the new row's tint fades in.
    val fill by animateColorAsState(
        if (selected) colors.primary.copy(alpha = 0.12f) else Color.Transparent,
        tween(180),
        label = "drawerRowFill",
    )
    val ink by animateColorAsState(
        if (selected) colors.primaryText else colors.textPrimary,
        tween(180),
        label = "drawerRowTint",
    )
    // clip comes before background and clickable, so both the fill and the press ripple follow the
    // pill shape. padding comes last, so it insets the content but not the tappable area.
    // semantics reports the selected state to accessibility services.
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clip(PillShape)
            .background(fill)
            .clickable(onClick = onClick)
            .semantics { this.selected = selected }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon tint switches at once, because it is computed directly rather than through
        // animateColorAsState like the label.
        Icon(
            imageVector = row.icon,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = if (selected) colors.primaryText else colors.textSecondary,
        )
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives the label all the width left after the 22 dp icon and the 16 dp gap.
        Text(
            row.label,
            style = MaterialTheme.typography.bodyLarge,
            color = ink,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * The player card at the top of the drawer, showing the player and their
 * readiness score (clamped to 0..100). [onClick] runs on tap.
 */
@Composable
private fun PlayerCard(
    user: User?,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalRedwinndColors.current
    // remember keyed on user reads the status again only when a different user value arrives; a
    // null user gives a null status.
    val status = remember(user) { user?.readinessStatus }
    // Comparing with true treats a missing status as not ready.
    val readiness = status?.isTournamentReady == true
    // A score of 130 shows as 100, -5 shows as 0, and a missing score also shows as 0.
    val score = status?.score?.coerceIn(0, 100) ?: 0

    // The border uses primary at half alpha when selected and hairline otherwise, matching the
    // highlight the rows get.
    PressableSurface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = colors.surfaceRaised,
        border = BorderStroke(1.dp, if (selected) colors.primary.copy(alpha = 0.5f) else colors.hairline),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(
                user?.username ?: "Guest",
                style = MaterialTheme.typography.titleMedium,
                color = colors.textPrimary,
            )
            // With no status, including a null user shown as Guest, the second line is left out
            // and the card is shorter.
            if (status != null) {
                Text(
                    if (readiness) "Tournament ready · $score" else "Readiness $score",
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.textSecondary,
                )
            }
        }
    }
}
