package com.galbemex.app.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionDefaults
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.request.ImageRequest
import com.galbemex.app.ui.theme.EasingEmphasizedDecelerate

/** The app's [SharedTransitionScope]; null where no shared transitions run. */
val LocalSharedScope = staticCompositionLocalOf<SharedTransitionScope?> { null }

/** The active [AnimatedVisibilityScope]; null outside navigation transitions. */
val LocalNavVisibilityScope = compositionLocalOf<AnimatedVisibilityScope?> { null }

/** Bounds motion of an event's shared container (poster and texts) between list and detail. */
@OptIn(ExperimentalSharedTransitionApi::class)
val EventContainerBounds: BoundsTransform = SharedTransitionDefaults.BoundsTransform

/**
 * Event detail sections fade and slide in sequence (index per section). No-op
 * without a navigation scope.
 */
@Composable
fun Modifier.eventSectionEntrance(index: Int): Modifier {
    // Outside a navigation transition the modifier is returned unchanged.
    val scope = LocalNavVisibilityScope.current ?: return this
    // The index is clamped to -1..5, so the delay ranges from 75 to 285 ms. Index 2 gives 180 ms,
    // and any index above 5 gives 285 ms.
    val delay = index.coerceIn(-1, 5) * 35 + 110
    val fade = fadeIn(tween(220, delay))
    val slideSpec = TweenSpec<androidx.compose.ui.unit.IntOffset>(320, delay, EasingEmphasizedDecelerate)
    // The fade (220 ms) and the slide (320 ms) share the same delay, so both start together.
    return with(scope) { this@eventSectionEntrance.animateEnterExit(enter = fade + slideInVertically(slideSpec)) }
}

/** The event poster as a shared element keyed by the event [id]. No-op outside a shared transition. */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun Modifier.sharedEventPoster(id: String): Modifier = sharedEventBounds("event-poster-$id")

/** One text of an event ([role], e.g. "title" or "prize") as a shared element keyed by the event [id]. */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun Modifier.sharedEventText(id: String, role: String): Modifier = sharedEventBounds("event-$role-$id")

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun Modifier.sharedEventBounds(key: String): Modifier {
    val shared = LocalSharedScope.current ?: return this
    val visibility = LocalNavVisibilityScope.current ?: return this
    return with(shared) {
        this@sharedEventBounds.sharedBounds(
            rememberSharedContentState(key),
            visibility,
            boundsTransform = EventContainerBounds,
        )
    }
}

/** The poster image request for [url], remembered per URL so list and detail load it alike. */
@Composable
fun rememberEventPosterRequest(url: String): ImageRequest {
    val context = LocalContext.current
    return remember(url) { ImageRequest.Builder(context).data(url).crossfade(true).build() }
}
