/*
 * Lays out a row of equal-width tappable labels, with a filled pill behind the selected one. The
 * parent's maximum width is split evenly across the items, and the pill's x offset is animated to
 * `selectedIndex` times that width. Labels animate their colour between the on-primary and
 * secondary colours. Tapping a label only reports its mode through `onSelect`. The highlight moves
 * only when a new `selectedIndex` comes in from outside.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntOffset
import com.galbemex.app.ui.theme.MotionTokens
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.RedwinndColors

/** Segmented view-mode switcher: an animated pill slides under the selected label. */
internal class TournamentsScreenLambda124(
    private val items: List<Pair<ViewMode, String>>,
    private val selectedIndex: Int,
    private val colors: RedwinndColors,
    private val onSelect: (ViewMode) -> Unit,
) {
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        // For example, a maximum width of 300dp with 3 items gives 100dp segments, and
        // `selectedIndex` 2 puts the pill's target at 200dp.
        val segmentWidth = scope.maxWidth / items.size
        val indicatorOffset by animateDpAsState(segmentWidth * selectedIndex, MotionTokens.Spatial.Pill, label = "modeIndicator")
        // The pill is added before the row, so the labels are drawn on top of it. The lambda form
        // of `offset` reads the animated value during placement.
        Box(
            Modifier
                .offset { IntOffset(indicatorOffset.roundToPx(), 0) }
                .width(segmentWidth)
                .fillMaxHeight()
                .clip(PillShape)
                .background(colors.primary, RectangleShape),
        )
        Row(Modifier.fillMaxSize()) {
            items.forEachIndexed { index, item ->
                val mode = item.first
                val label = item.second
                val selected = index == selectedIndex
                val labelColor by animateColorAsState(
                    if (selected) colors.onPrimary else colors.textSecondary,
                    tween(durationMillis = 180),
                    label = "modeLabel",
                )
                // Each label gets an equal weight, so its width matches `segmentWidth` and the
                // pill lines up under it.
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(PillShape)
                        .selectable(selected = selected, role = Role.Tab, onClick = { onSelect(mode) }),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(label, color = labelColor, style = MaterialTheme.typography.titleSmall)
                }
            }
        }
    }
}
