/*
 * Graphics-layer block that scales content uniformly with a fraction clamped to 0..1. It maps 0 to
 * 0.7x, 0.6 to 1.0x and 1 to 1.2x.
 */
package com.galbemex.app.ui.features.notifications

import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.ranges.coerceIn

internal class NotificationsScreenScaleLayer(private val fraction: Float) :
    Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        val f = (0.7f + fraction.coerceIn(0f, 1f) * 0.5f)
        scope.scaleX = f
        scope.scaleY = f
    }
}
