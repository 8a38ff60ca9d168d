package com.galbemex.app.ui.shell

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.navigation.DestKey
import com.galbemex.app.ui.navigation.NavTab
import com.galbemex.app.ui.navigation.bottomNavTabs
import com.galbemex.app.ui.theme.DockPillShape
import com.galbemex.app.ui.theme.DockShape
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.MotionTokens

/**
 * The shell top bar: the menu (or, where the drawer is disabled, the back arrow), the title or
 * the [titleContent] that stands in its place, and the trailing [actions].
 */
@Composable
fun ShellTopBar(
    title: String?,
    onMenu: () -> Unit,
    modifier: Modifier,
    showBack: Boolean,
    onBack: () -> Unit,
    titleContent: (@Composable () -> Unit)?,
    actions: (@Composable RowScope.() -> Unit)?,
) {
    val colors = LocalRedwinndColors.current
    Row(
        modifier.fillMaxWidth().background(colors.background).statusBarsPadding().height(56.dp).padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = if (showBack) onBack else onMenu) {
            // The content description follows the icon shown.
            Icon(
                if (showBack) Icons.AutoMirrored.Filled.ArrowBack else Icons.Filled.Menu,
                if (showBack) "Back" else "Open menu",
                Modifier.size(22.dp),
                colors.textPrimary,
            )
        }
        Box(Modifier.weight(1f)) {
            if (titleContent != null) titleContent()
            else if (title != null) Text(
                title, color = colors.textPrimary, style = MaterialTheme.typography.titleLarge,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
        actions?.invoke(this)
    }
}

/** The floating bottom dock: a sliding pill under the selected tab and one [DockTab] per tab. */
@Composable
fun BottomNavBar(current: DestKey, onSelect: (DestKey) -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalRedwinndColors.current
    // -1 when the current destination is no tab; the pill then fades out.
    val selectedIndex = bottomNavTabs.indexOfFirst { it.key == current }
    BoxWithConstraints(
        modifier
            .navigationBarsPadding()
            .padding(start = 16.dp, end = 16.dp, bottom = DockBottomMargin)
            .widthIn(max = MaxContentWidth)
            .fillMaxWidth()
            .height(DockHeight)
            .clip(DockShape)
            .background(Brush.verticalGradient(listOf(colors.dockTop, colors.dockBottom)))
            .border(1.dp, colors.dockRim, DockShape)
            .padding(8.dp),
    ) {
        // Each tab gets an equal slot. With a 360dp row and five tabs the slot is 72dp, so the
        // pill is 66dp wide. The pill never gets narrower than 36dp.
        val rawSlot = maxWidth / bottomNavTabs.size
        val pillW = (rawSlot - 6.dp).takeIf { it >= 36.dp } ?: 36.dp
        // The target centers the pill in the selected slot; a negative index parks it at 0dp.
        val baseTarget = if (selectedIndex >= 0) rawSlot * selectedIndex + (rawSlot - pillW) / 2 else 0.dp
        val pillOffsetX = animateDpAsState(baseTarget, MotionTokens.Spatial.Pill, label = "dockPillOffset")
        val pillAlpha = animateFloatAsState(if (selectedIndex >= 0) 1f else 0f, tween(180), label = "dockPillAlpha")
        // Below 0.01 the pill is not composed at all.
        if (pillAlpha.value > 0.01f) {
            val accent = colors.dockIconActive
            val isDark = colors.isDark
            // Offset and alpha are read in the placement and layer blocks, so animation frames
            // do not recompose this scope. The dark theme uses a stronger fill.
            Box(
                Modifier.offset { IntOffset(pillOffsetX.value.roundToPx(), 0) }
                    .width(pillW)
                    .fillMaxHeight()
                    .align(Alignment.CenterStart)
                    .graphicsLayer { alpha = pillAlpha.value.coerceIn(0f, 1f) }
                    .background(
                        Brush.verticalGradient(
                            listOf(accent.copy(alpha = if (isDark) 0.20f else 0.14f), accent.copy(alpha = if (isDark) 0.07f else 0.05f)),
                        ),
                        DockPillShape,
                    )
                    .border(1.dp, Brush.verticalGradient(listOf(accent.copy(alpha = 0.50f), accent.copy(alpha = 0.16f))), DockPillShape),
            )
        }
        // Equal weights keep every slot at rowWidth / tab count, which matches the pill's rawSlot.
        Row(Modifier.fillMaxSize(), Arrangement.SpaceEvenly, Alignment.CenterVertically) {
            bottomNavTabs.forEachIndexed { index, tab ->
                val onClick = remember(onSelect, tab) { { onSelect(tab.key) } }
                DockTab(tab, index == selectedIndex, onClick, Modifier.weight(1f, true).fillMaxHeight())
            }
        }
    }
}

/** One dock tab: its selected or unselected icon, labelled for accessibility by the tab label. */
@Composable
fun DockTab(tab: NavTab, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalRedwinndColors.current
    val tint by animateColorAsState(if (selected) colors.dockIconActive else colors.dockIconIdle, label = "dockTabTint")
    Box(
        modifier.clip(DockPillShape).selectable(selected, onClick = onClick, role = Role.Tab)
            .semantics { contentDescription = tab.label },
        contentAlignment = Alignment.Center,
    ) {
        Icon(if (selected) tab.selectedIcon else tab.unselectedIcon, null, Modifier.size(24.dp), tint)
    }
}
