/*
 * Supplies one Function1 per drawer visual: classId picks a semantics block, a graphics-layer
 * block or an Int offset mapper, all driven by the single state flag. Semantics and layer branches
 * change their receiver and fall through to return Unit, while offset branches return a new Int
 * computed from the incoming value, with the direction flipped by state.
 */
package com.galbemex.app.ui.shell

import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.setRole_kuIjeqM
import androidx.compose.ui.semantics.setStateDescription

// Shared lambda for semantics, graphics layer and slide offset blocks keyed by classId.
class AppDrawerKtExternalSyntheticLambda7(val state: Boolean, val classId: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                setRole_kuIjeqM(receiver, 4)
                receiver.set(SemanticsProperties.Selected, state)
            }
            1 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                // Dims to 0.55 alpha when state is true and keeps full opacity otherwise.
                scope.alpha = if (state) 0.55f else 1.0f
            }
            2 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                val scale = if (state) 1.0f else 0.86f
                scope.scaleX = scale
                scope.scaleY = scale
            }
            3 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                val progress = if (state) 1.0f else 0.0f
                // Progress 1 gives alpha 1.0 and translationY 0; progress 0 gives alpha 0.35 and
                // moves the layer 6 density units down, e.g. 18 px at density 3.
                scope.alpha = 0.65f * progress + 0.35f
                scope.translationY = scope.density * 6 * (1.0f - progress)
            }
            4 -> {
                val value = p1 as Int
                // Integer division truncates toward zero, so value 300 gives 100 when state is
                // true and -100 when false, and 301 gives the same.
                return (if (!state) -value else value) / 3
            }
            5 -> {
                val value = p1 as Int
                return (if (state) -value else value) / 3
            }
            6 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                setStateDescription(receiver, if (state) "Expanded" else "Collapsed")
            }
            7 -> {
                val value = p1 as Int
                return if (!state) -value else value
            }
            8 -> {
                val value = p1 as Int
                return if (state) -value else value
            }
            9 -> {
                // toInt truncates the product, e.g. 255 becomes 25; branches 12 and 13 mirror 9
                // and 10 with the sign condition reversed.
                val offset = ((p1 as Int) * 0.1f).toInt()
                return if (state) -offset else offset
            }
            10 -> {
                val offset = ((p1 as Int) * 0.14f).toInt()
                return if (state) -offset else offset
            }
            11 -> {
                val value = p1 as Int
                // The split is uneven: true moves by an eighth in the negative direction and false
                // by a quarter in the positive one, e.g. 80 gives -10 or 20, and the else branch
                // mirrors this.
                return if (state) -value / 8 else value / 4
            }
            12 -> {
                val offset = ((p1 as Int) * 0.1f).toInt()
                return if (!state) -offset else offset
            }
            13 -> {
                val offset = ((p1 as Int) * 0.14f).toInt()
                return if (!state) -offset else offset
            }
            else -> {
                val value = p1 as Int
                return if (state) value / 4 else -value / 8
            }
        }
        return Unit
    }
}
