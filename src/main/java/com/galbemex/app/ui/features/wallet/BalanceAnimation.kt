package com.galbemex.app.ui.features.wallet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import com.galbemex.app.ui.theme.EasingDecelerate

// Animates the shown balance toward the new value unless it is already the target.
suspend fun Animatable<Float, AnimationVector1D>.animateBalance(balance: Double) {
    // Checking targetValue rather than value keeps a repeat call with the same balance from
    // restarting an animation already under way.
    if (targetValue != balance.toFloat()) {
        animateTo(balance.toFloat(), tween(700, easing = EasingDecelerate))
    }
}
