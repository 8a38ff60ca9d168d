/*
 * Draws a rounded-rectangle outline that fits the draw area, solid or dashed depending on a flag.
 * All sizes are in dp and converted to pixels with the current density. The rectangle is shrunk so
 * that the whole stroke stays inside the bounds.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * A 1.5dp rounded-rect stroke with 16dp corners, inset by half the stroke width. Dashed
 * (10dp on, 6dp off) unless [solid] is set.
 */
internal class TournamentsScreenLambda108(private val color: Color, private val solid: Boolean) : Function1<DrawScope, Unit> {
    override fun invoke(it: DrawScope) {
        val widthPx = it.run { 1.5.dp.toPx() }
        val radiusPx = it.run { 16.dp.toPx() }
        // A stroke is centred on its path, so the rectangle starts half a stroke in from each edge
        // and is one full stroke smaller. For example, with a 3px stroke on a 100x40 area, the
        // rectangle runs from (1.5, 1.5) and is 97x37, and its outer edge lands exactly on 0 and
        // 100.
        val inset = widthPx / 2
        val rectWidth = it.size.width - widthPx
        val rectHeight = it.size.height - widthPx
        val pathEffect = if (solid) {
            // A null path effect gives a continuous line.
            null
        } else {
            // The intervals alternate on and off lengths, here 10dp drawn and 6dp skipped.
            PathEffect.dashPathEffect(floatArrayOf(it.run { 10.dp.toPx() }, it.run { 6.dp.toPx() }))
        }
        it.drawRoundRect(
            color = color,
            topLeft = Offset(inset, inset),
            size = Size(rectWidth, rectHeight),
            cornerRadius = CornerRadius(radiusPx, radiusPx),
            style = Stroke(width = widthPx, pathEffect = pathEffect),
        )
    }
}
