/*
 * Supplies the in-game name field's label and placeholder and the panel's size animation, each
 * switching on isAdd; every function returns a lambda that captures isAdd for Compose to call
 * later.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntSize
import com.galbemex.app.ui.theme.EasingEmphasized
import com.galbemex.app.ui.theme.EasingStandard

// Size animation for the panel content; the curve and timing depend on isAdd.
fun panelSizeTransform(isAdd: Boolean): (IntSize, IntSize) -> FiniteAnimationSpec<IntSize> = { _, _ ->
    if (isAdd) {
        // Add mode waits 70 ms, then resizes over 340 ms.
        TweenSpec(340, 70, EasingStandard)
    } else {
        // Other mode starts at once and runs 380 ms.
        tween(380, easing = EasingEmphasized)
    }
}

fun ignLabel(isAdd: Boolean): @Composable () -> Unit = {
    Text(if (isAdd) "In-Game Name (IGN) *" else "Captain In-Game Name (IGN) *")
}

fun ignPlaceholder(isAdd: Boolean): @Composable () -> Unit = {
    Text(if (isAdd) "e.g. RW_BLASTER" else "e.g. RW_CAPTAIN")
}
