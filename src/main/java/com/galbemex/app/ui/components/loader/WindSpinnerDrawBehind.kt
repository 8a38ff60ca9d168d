/*
 * Paints the spinner's arcs on a DrawScope, each turning about arcCenter in eased steps driven by
 * one shared progress value. Each arc entry packs radius and stroke as fractions of size, plus a
 * colour, then a sweep in degrees and a delay subtracted from progress. Progress is cut into
 * 1.2-long cycles; in each, an arc turns 120 degrees over the first 0.9 and holds still for the
 * rest.
 */
package com.galbemex.app.ui.components.loader

import androidx.compose.runtime.FloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform

// Draws each arc rotated about the centre, fading in along its sweep.
internal class WindSpinnerDrawBehind(
    private val staticArc: Boolean,
    private val progress: FloatState,
    private val arcs: List<Pair<Triple<Float, Float, Color>, Pair<Float, Float>>>,
    private val size: Float,
    private val arcCenter: Offset,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // A static spinner freezes progress at 0.6, so every arc keeps one fixed pose.
        val p = if (staticArc) 0.6f else progress.floatValue
        arcs.forEachIndexed { index, (params, window) ->
            val (radius, stroke, layerColor) = params
            val (sweep, delay) = window
            val local = p - delay
            val orbit = kotlin.math.floor(local / 1.2f)
            // Example: local 1.8 gives orbit 1, remainder 0.6, segment 0.667, eased 0.852, so arc
            // 0 sits at 222 degrees.
            val t = Ease.p3io(Ease.seg(local - 1.2f * orbit, 0f, 0.9f))
            // The second arc turns the opposite way and 1.15 times as far.
            val direction = if (index == 1) -1.15f else 1f
            val rotation = index * 40f + (orbit + t) * 120f * direction
            val strokePx = stroke * size
            val radiusPx = radius * size
            scope.withTransform({ rotate(rotation, arcCenter) }) {
                // The gradient rises from transparent at zero degrees to full colour at the
                // sweep's end, then cuts to transparent.
                val brush = Brush.sweepGradient(
                    colorStops = *arrayOf(
                        0f to layerColor.copy(alpha = 0f),
                        (sweep / 360f) to layerColor,
                        ((sweep / 360f) + 0.001f) to Color.Transparent,
                    ),
                    center = arcCenter,
                )
                drawArc(
                    brush = brush,
                    startAngle = 0f,
                    sweepAngle = sweep,
                    useCenter = false,
                    topLeft = Offset(arcCenter.x - radiusPx, arcCenter.y - radiusPx),
                    size = Size(2f * radiusPx, 2f * radiusPx),
                    style = Stroke(width = strokePx, cap = StrokeCap.Round),
                )
            }
        }
    }
}
