/*
 * Builds the enter and exit animations for navigation between back-stack entries. navEnter and
 * navExit each call axisPair, which reads each destination's chrome axis and returns the axis to
 * animate plus a forward flag. A when over that axis then combines slide, fade and scale pieces.
 * The two functions mirror each other's offsets and scales, so the arriving and leaving screens
 * move together.
 */
package com.galbemex.app.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

import com.galbemex.app.ui.theme.MotionTokens

/*
 * Navigation transitions. The enter/exit pair is picked from the chrome axis of the initial
 * and target destinations.
 */

/** Shared fade specs from the motion tokens. */
internal val fadeOutSpec = MotionTokens.Effects.FadeOut
internal val fadeInSpec = MotionTokens.Effects.FadeIn

/**
 * Reveal motion: a spring shared by enter and exit scaling, a matching spring for the offset,
 * and a short delayed fade-in.
 */
private val revealSpring = spring<Float>(dampingRatio = 0.82f, stiffness = 380f)
/**
 * Slides animate an IntOffset, so this spring needs the IntOffset visibility threshold. It keeps
 * revealSpring's damping and stiffness so the scale and the slide settle together.
 */
private val revealOffsetSpring = spring(
    dampingRatio = 0.82f, stiffness = 380f, visibilityThreshold = IntOffset.VisibilityThreshold,
)
private val revealFadeIn = tween<Float>(durationMillis = 220, delayMillis = 40)

/** Picks the axis for a transition and whether it runs forward. */
private fun axisPair(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    pop: Boolean,
): Pair<Axis, Boolean> {
    val initial = destKey(scope.initialState.destination)
    val target = destKey(scope.targetState.destination)
    val from = initial?.chrome?.axis
    val to = target?.chrome?.axis
    // Tab order sets the direction whether or not this is a pop: going from tab 1 to tab 3 runs
    // forward, and going from 3 to 1 runs backward.
    if (from is Axis.Lateral && to is Axis.Lateral) {
        // Lateral siblings are ordered by tab index.
        return Axis.Lateral(to.tabIndex) to (to.tabIndex > from.tabIndex)
    }
    // A pop takes the leaving screen's axis and a push takes the arriving screen's, so forward
    // ends up meaning push. A missing key or chrome falls back to fade-through.
    val axis = (if (pop) from else to) ?: Axis.FadeThrough.INSTANCE
    // A lateral axis paired with a non-lateral one falls back to fade-through.
    return (if (axis is Axis.Lateral) Axis.FadeThrough.INSTANCE else axis) to !pop
}

fun AnimatedContentTransitionScope<NavBackStackEntry>.navEnter(pop: Boolean): EnterTransition {
    val (axis, forward) = axisPair(this, pop)
    return when (axis) {
        is Axis.Lateral -> slideInHorizontally(MotionTokens.Spatial.Lateral) {
            // The lambda gets the full width. Forward enters from one width to the right, and
            // backward enters from the left.
            if (forward) it else -it
        } + fadeIn(fadeInSpec)
        is Axis.Forward -> slideInHorizontally(MotionTokens.Spatial.Forward) {
            if (forward) it else -it
        } + fadeIn(fadeInSpec) + scaleIn(MotionTokens.Spatial.ForwardScale, initialScale = if (forward) 0.94f else 1f)
        // The modal axis slides vertically, like a sheet.
        is Axis.Modal -> slideInVertically(MotionTokens.Spatial.Sheet) {
            // On a pop the screen underneath stays still (offset 0) while the sheet slides away.
            if (forward) it else 0
        } + fadeIn(fadeInSpec)
        is Axis.FadeThrough -> fadeIn(fadeInSpec) + scaleIn(
            MotionTokens.Spatial.ForwardScale, initialScale = 0.98f,
        )
        is Axis.Reveal -> if (forward) {
            // Forward reveal fades in after 40 ms, grows from 0.88 and rises from 6% of the
            // height, so a 1000 px screen starts 60 px low.
            fadeIn(revealFadeIn) + scaleIn(
                // Shares the exit's transform origin.
                initialScale = 0.88f, transformOrigin = TransformOrigin(0.5f, 0.62f),
                animationSpec = revealSpring,
            ) + slideInVertically(revealOffsetSpring) { (it * 0.06f).toInt() }
        } else fadeIn(fadeInSpec) + scaleIn(revealSpring, initialScale = 1.04f)
    }
}

fun AnimatedContentTransitionScope<NavBackStackEntry>.navExit(pop: Boolean): ExitTransition {
    val (axis, forward) = axisPair(this, pop)
    return when (axis) {
        is Axis.Lateral -> slideOutHorizontally(MotionTokens.Spatial.Lateral) {
            // Mirrors the enter offset: forward leaves to the left, and backward leaves to the
            // right.
            if (forward) -it else it
        } + fadeOut(fadeOutSpec)
        is Axis.Forward -> slideOutHorizontally(MotionTokens.Spatial.Forward) {
            if (forward) -it else it
        } + fadeOut(fadeOutSpec) + scaleOut(MotionTokens.Spatial.ForwardScale, targetScale = if (forward) 0.96f else 1f)
        is Axis.Modal -> slideOutVertically(MotionTokens.Spatial.Sheet) {
            // On a push the screen underneath stays in place while the sheet covers it.
            if (forward) 0 else it
        } + fadeOut(fadeOutSpec)
        is Axis.FadeThrough -> fadeOut(fadeOutSpec) + scaleOut(
            MotionTokens.Effects.FadeOut, targetScale = 0.98f,
        )
        is Axis.Reveal -> if (forward) {
            // Forward exit grows slightly as the new screen rises. Backward exit shrinks toward
            // the point the forward enter grows from.
            fadeOut(fadeOutSpec) + scaleOut(revealSpring, targetScale = 1.04f)
        } else fadeOut(fadeOutSpec) + scaleOut(
            revealSpring, targetScale = 0.9f, transformOrigin = TransformOrigin(0.5f, 0.62f),
        )
    }
}
