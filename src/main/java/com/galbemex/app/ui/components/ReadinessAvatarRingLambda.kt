/*
 * Draws a ring as a full-circle track, then, when the state holds a positive fraction, a
 * round-capped progress arc that starts at twelve o'clock and sweeps clockwise.
 */
package com.galbemex.app.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class ReadinessAvatarRingLambda(private val width: Dp, private val trackColor: Color, private val progressColor: Color, private val progressState: State<Float>) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Arcs fill the scope bounds with the stroke centred on their edge, so half of the stroke
        // lies outside them.
        val strokePx = with(scope) { width.toPx() }
    
            // Background track
            scope.drawArc(
                color = trackColor,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                style = Stroke(width = strokePx)
            )
    
            // Progress arc extending clockwise from top center
            if (progressState.value > 0f) {
                // A fraction of 0.25 sweeps 90 degrees, ending at three o'clock.
                val sweepAngle = progressState.value * 360f
                scope.drawArc(
                    color = progressColor,
                    startAngle = -90f,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    style = Stroke(width = strokePx, cap = StrokeCap.Round)
                )
            }
    }
}
