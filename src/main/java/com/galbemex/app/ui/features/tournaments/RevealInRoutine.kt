package com.galbemex.app.ui.features.tournaments

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import com.galbemex.app.ui.theme.EasingDecelerate
import kotlinx.coroutines.delay

// Staggered reveal: the delay grows with the item index, capped at the ninth item.
class RevealInRoutine(
    private val index: Int,
    private val progress: Animatable<Float, AnimationVector1D>,
) {
    suspend operator fun invoke() {
        // Index 0 waits 120 ms, index 1 waits 165 ms, and index 8 and later all wait 120 + 8 * 45
        // = 480 ms.
        delay(120L + index.coerceAtMost(8) * 45L)
        progress.animateTo(1f, tween(420, easing = EasingDecelerate))
    }
}
