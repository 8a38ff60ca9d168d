/*
 * Defines the app's easing curves and builds Compose animation specs from them, grouped as Spatial
 * (movement, progress, scale, presses) and Effects (fades). Each tween pairs a duration in
 * milliseconds with one of the curves, while the two springs are set by damping and stiffness
 * instead of a duration.
 */
package com.galbemex.app.ui.theme

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.PathEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

/*
 * Motion easing curves. EasingEmphasized is a path-based easing built from two cubic segments.
 */

val EasingStandard = CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f)
val EasingDecelerate = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1.0f)
val EasingAccelerate = CubicBezierEasing(0.3f, 0.0f, 0.8f, 0.15f)
/**
 * Uses the same control points as EasingDecelerate.
 */
val EasingEmphasizedDecelerate = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1.0f)
/**
 * A PathEasing path must start at (0,0) and end at (1,1), with time on x and progress on y.
 */
val EasingEmphasized = PathEasing(
    Path().apply {
        moveTo(0.0f, 0.0f)
        // The first segment reaches 40% progress by about one sixth of the duration.
        cubicTo(0.05f, 0.0f, 0.133333f, 0.06f, 0.166666f, 0.4f)
        // The second segment carries progress from 0.4 to 1.0, flattening out towards the end.
        cubicTo(0.208333f, 0.82f, 0.25f, 1.0f, 1.0f, 1.0f)
    },
)

/** Animation specs built from the easing curves, grouped as spatial (movement) and effects (fades). */
object MotionTokens {
    object Spatial {
        val Lateral = tween<IntOffset>(380, easing = EasingEmphasized)
        val LateralProgress = tween<Float>(380, easing = EasingEmphasized)
        val Forward = tween<IntOffset>(420, easing = EasingEmphasized)
        val ForwardScale = tween<Float>(420, easing = EasingEmphasized)
        val Sheet = tween<IntOffset>(380, easing = EasingEmphasizedDecelerate)
        val Meter = tween<Float>(600, easing = EasingStandard)
        val Press = spring<Float>(stiffness = Spring.StiffnessMedium)
        /**
         * Setting the visibility threshold to Dp's makes this spring animate Dp values.
         */
        val Pill = spring(dampingRatio = 0.8f, stiffness = 500f, visibilityThreshold = Dp.VisibilityThreshold)
    }

    object Effects {
        /**
         * With the 60 ms delay the fade-in ends at 280 ms, well after the 120 ms fade-out has
         * finished.
         */
        val FadeIn = tween<Float>(220, delayMillis = 60, easing = EasingStandard)
        val FadeOut = tween<Float>(120, easing = EasingAccelerate)
    }
}
