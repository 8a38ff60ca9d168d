/*
 * Supplies small blocks that read an animated State and turn its current value into a layout
 * offset or graphics-layer properties, with classId choosing the block. The value is read each
 * time the block runs, not when the block is built, so one remembered instance keeps following the
 * animation. BottomNavBarExternalSyntheticLambda2 uses case 0 for its pill offset and case 13 for
 * its pill alpha.
 */
package com.galbemex.app.ui.shell

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

/**
 * Offset and graphics-layer blocks driven by an animated [State]; [classId] selects the block.
 */
class BottomNavBarExternalSyntheticLambda3(
    val animatedState: State<*>,
    val classId: Int,
) : Function1<Any?, Any?> {

    /**
     * Offset cases take a Density and return an IntOffset. Every other case takes a
     * ReusableGraphicsLayerScope, changes it and returns Unit. A wrong argument type, or a state
     * holding the wrong value type, throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? =
        when (classId) {
            0 -> run {
                val density = p1 as Density
                // Rounds the Dp value to whole pixels for the current density, and the vertical
                // offset is always zero. Cases 3 and 11 do the same.
                val x = with(density) { (animatedState.value as Dp).roundToPx() }
                IntOffset(x, 0)
            }

            1 -> run {
                (p1 as ReusableGraphicsLayerScope).alpha = (animatedState.value as Number).toFloat()
                Unit
            }

            2 -> run {
                val graphicsLayer = p1 as ReusableGraphicsLayerScope
                val state = animatedState
                // Uniform scale: both axes get the same value. Cases 4, 5, 6 and 10 and the
                // fallback branch behave the same way.
                graphicsLayer.scaleX = (state.value as Number).toFloat()
                graphicsLayer.scaleY = (state.value as Number).toFloat()
                Unit
            }

            3 -> run {
                val density = p1 as Density
                val x2 = with(density) { (animatedState.value as Dp).roundToPx() }
                IntOffset(x2, 0)
            }

            4 -> run {
                val scope = p1 as ReusableGraphicsLayerScope
                val state2 = animatedState
                scope.scaleX = (state2.value as Number).toFloat()
                scope.scaleY = (state2.value as Number).toFloat()
                Unit
            }

            5 -> run {
                val scope = p1 as ReusableGraphicsLayerScope
                val state3 = animatedState
                scope.scaleX = (state3.value as Number).toFloat()
                scope.scaleY = (state3.value as Number).toFloat()
                Unit
            }

            6 -> run {
                val scope = p1 as ReusableGraphicsLayerScope
                val state4 = animatedState
                scope.scaleX = (state4.value as Number).toFloat()
                scope.scaleY = (state4.value as Number).toFloat()
                Unit
            }

            7 -> run {
                val scope = p1 as ReusableGraphicsLayerScope
                val state5 = animatedState
                scope.scaleX = (state5.value as Number).toFloat()
                scope.scaleY = (state5.value as Number).toFloat()
                // One value drives both scale and alpha, with alpha clamped to 0..1. A value of
                // 1.2 scales to 1.2 but keeps alpha at 1.
                scope.alpha = (state5.value as Number).toFloat().coerceIn(0f, 1f)
                Unit
            }

            8 -> run {
                val scope = p1 as ReusableGraphicsLayerScope
                val state6 = animatedState
                scope.scaleX = (state6.value as Number).toFloat()
                scope.scaleY = (state6.value as Number).toFloat()
                // Alpha falls as scale grows: a value of 1.0 gives alpha 0.4, and a value of 0.4
                // gives alpha 1.0.
                scope.alpha = 1.4f - (state6.value as Number).toFloat()
                Unit
            }

            9 -> run {
                (p1 as ReusableGraphicsLayerScope).rotationZ = (animatedState.value as Number).toFloat()
                Unit
            }

            10 -> run {
                val scope = p1 as ReusableGraphicsLayerScope
                val state7 = animatedState
                scope.scaleX = (state7.value as Number).toFloat()
                scope.scaleY = (state7.value as Number).toFloat()
                Unit
            }

            11 -> run {
                val density = p1 as Density
                val x3 = with(density) { (animatedState.value as Dp).roundToPx() }
                IntOffset(x3, 0)
            }

            12 -> run {
                val scope = p1 as ReusableGraphicsLayerScope
                // Gives only a slight pulse: a value of 1 scales to 1.015, and a value of 0 leaves
                // the size at 1.
                val scale = (animatedState.value as Number).toFloat() * 0.015f + 1f
                scope.scaleX = scale
                scope.scaleY = scale
                Unit
            }

            13 -> run {
                (p1 as ReusableGraphicsLayerScope).alpha = (animatedState.value as Number).toFloat().coerceIn(0f, 1f)
                Unit
            }

            else -> run {
                // Any classId not listed above, including negative ones, lands here and applies a
                // uniform scale.
                val it = p1 as ReusableGraphicsLayerScope
                val state8 = animatedState
                it.scaleX = (state8.value as Number).toFloat()
                it.scaleY = (state8.value as Number).toFloat()
                Unit
            }
        }
}
