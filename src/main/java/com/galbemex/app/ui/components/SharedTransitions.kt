package com.galbemex.app.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.EnterTransitionImpl
import androidx.compose.animation.`SharedBoundsNode$$ExternalSyntheticLambda0`
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DynamicProvidableCompositionLocal
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.StaticProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.navigation.`Navigator$$ExternalSyntheticLambda1`
import coil.`ImageLoader$Builder$$ExternalSyntheticLambda2`
import com.galbemex.app.ui.theme.MotionTokensKt
import kotlin.UnsignedKt

@JvmField
val LocalSharedScope = StaticProvidableCompositionLocal(`ImageLoader$Builder$$ExternalSyntheticLambda2`(22))

/** The active [AnimatedVisibilityScope]; null outside navigation transitions. */
@JvmField
val LocalNavVisibilityScope = DynamicProvidableCompositionLocal(`ImageLoader$Builder$$ExternalSyntheticLambda2`(22))

@JvmField
val EventContainerBounds = `SharedBoundsNode$$ExternalSyntheticLambda0`(1)

/**
 * Event detail sections fade and slide in sequence (index per section). No-op
 * without a navigation scope.
 */
fun eventSectionEntrance(index: Int, composer: GapComposer, modifier: Modifier): Modifier {
    composer.startReplaceGroup(-876144914)
    // Outside a navigation transition the modifier is returned unchanged. The group is closed on
    // both paths to keep starts and ends balanced.
    val scope = composer.consume(LocalNavVisibilityScope) as AnimatedVisibilityScope?
    if (scope == null) {
        composer.end(false)
        return modifier
    }
    // The index is clamped to -1..5, so the delay ranges from 75 to 285 ms. Index 2 gives 180 ms,
    // and any index above 5 gives 285 ms.
    val delay = UnsignedKt.coerceIn(index, -1, 5) * 35 + 110
    val fade: EnterTransitionImpl =
        EnterExitTransitionKt.`fadeIn$default`(ArcSplineKt.`tween$default`(220, delay, null, 4), 2)
    val easing: CubicBezierEasing = MotionTokensKt.EasingEmphasizedDecelerate
    val slideSpec = TweenSpec(320, delay, easing)
    // This is remembered without a key, so the lambda is created once per call site.
    var slideOffset = composer.rememberedValue()
    if (slideOffset == Composer.Companion.Empty) {
        slideOffset = `Navigator$$ExternalSyntheticLambda1`(18)
        composer.updateRememberedValue(slideOffset)
    }
    // The fade (220 ms) and the slide (320 ms) share the same delay, so both start together.
    val enter = fade.plus(EnterExitTransitionKt.slideInVertically(slideSpec, slideOffset as (Int) -> Int))
    val animated = scope.animateEnterExit(modifier, enter)
    composer.end(false)
    return animated
}
