/*
 * Per-frame callback for the press animations: whichever id it holds, each call invalidates the
 * node's draw so that draw() reads the new progress.
 */
package com.galbemex.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.node.invalidateDraw

/** Redraws the node on each frame of its press animation. */
class PressNodeInvalidateLambda(private val node: PressNode, private val classId: Int) : (Animatable<Float, AnimationVector1D>) -> Unit {
    override fun invoke(animatable: Animatable<Float, AnimationVector1D>) {
        when (classId) {
            0 -> node.invalidateDraw()
            else -> node.invalidateDraw()
        }
    }
}
