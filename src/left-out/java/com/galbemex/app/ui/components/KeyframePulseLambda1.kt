/*
 * Maps the current value of a float Animatable to graphics-layer scale, alpha, translation and
 * transform origin, with classId choosing the mapping; the value is read each time the layer block
 * runs.
 */
package com.galbemex.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.material3.PredictiveBackChildTransformOrigin
import androidx.compose.material3.calculatePredictiveBackScaleX
import androidx.compose.material3.calculatePredictiveBackScaleY
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceIn

/** Graphics-layer blocks driven by [animatable], selected by [classId]. */
class KeyframePulseLambda1(private val animatable: Animatable<Float, *>, private val classId: Int) : (ReusableGraphicsLayerScope) -> Unit {
  override fun invoke(scope: ReusableGraphicsLayerScope) { when (classId) {
    0 -> {
val v = animatable.value
      scope.scaleX = v; scope.scaleY = v
    }
    1 -> {
val progress = animatable.value
          val scaleX = scope.calculatePredictiveBackScaleX(progress)
          val scaleY = scope.calculatePredictiveBackScaleY(progress)
          // Only scaleY is written, as the ratio of the predictive-back X and Y scales; a zero Y
          // scale falls back to 1 instead of dividing by zero.
          scope.scaleY = if (scaleY == 0f) 1f else scaleX / scaleY
          scope.transformOrigin = PredictiveBackChildTransformOrigin
    }
    2 -> {
val t = animatable.value
      scope.alpha = t.coerceIn(0f, 1f)
      scope.translationY = (1f - t) * with(scope) { 24.dp.toPx() }
      // Scale runs from 0.9 at t = 0 to 1 at t = 1, growing from the bottom-left origin set below.
      val s = 0.9f + 0.1f * t
      scope.scaleX = s; scope.scaleY = s
      scope.transformOrigin = TransformOrigin(0f, 1f)
    }
    3 -> {
val v = animatable.value
      scope.alpha = v
      val s = 0.94f + 0.06f * v
      scope.scaleX = s; scope.scaleY = s
    }
    4 -> {
// Alpha stays 0 until the value passes 0.4, then climbs linearly to 1; for example 0.7 gives 0.5.
scope.alpha = ((animatable.value - 0.4f) / 0.6f).coerceIn(0f, 1f)
    }
    else -> {
val v = animatable.value
      scope.alpha = v
      scope.translationY = (1f - v) * with(scope) { 14.dp.toPx() }
    }
  }}
}
