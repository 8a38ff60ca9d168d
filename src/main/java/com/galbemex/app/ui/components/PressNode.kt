/*
 * Scales content down about its centre and dims it while the source reports a press. A collector
 * launched on attach maps Press to an animation of progress toward 1, and Release or Cancel to one
 * toward 0. Each animation frame invalidates draw, and draw turns progress into the scale and the
 * dim alpha.
 */
package com.galbemex.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The press-feedback node.
 *
 * Scales the content about its centre and lays a dim rect over it while pressed, driven by an
 * animated press fraction.
 */
class PressNode(
    val source: InteractionSource,
    val dim: Color,
) : Modifier.Node(), DrawModifierNode {

    val progress = Animatable(0f)
    var pressJob: Job? = null

    override fun onAttach() {
        coroutineScope.launch {
            source.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> {
                        // Cancelling first keeps a press animation and a release animation from
                        // running on progress at once.
                        pressJob?.cancel()
                        // Launched in the collector's scope, so the animation is a child of the
                        // collection started in onAttach.
                        pressJob = launch {
                            progress.animateTo(1f, block = PressNodeInvalidateLambda(this@PressNode, 0))
                        }
                    }
                    is PressInteraction.Release, is PressInteraction.Cancel -> {
                        pressJob?.cancel()
                        pressJob = launch {
                            progress.animateTo(0f, block = PressNodeInvalidateLambda(this@PressNode, 1))
                        }
                    }
                }
            }
        }
    }

    override fun ContentDrawScope.draw() {
        val fraction = progress.value
        if (fraction == 0f) {
            drawContent() // at rest we cost exactly one draw-content call
            return
        }
        val side = maxOf(size.width, size.height).let { if (it < 1f) 1f else it }
        // Shrink is 8dp over the longer side, capped at 4%. For example, 24px over a 200px side
        // gives 0.12, which is capped to 0.04, so a full press draws at 0.96 scale.
        val shrink = (8.dp.toPx() / side).let { if (it > 0.04f) 0.04f else it }
        val factor = 1f - shrink * fraction
        val center = this.center

        // Scale about the centre, then restore the canvas and the draw size.
        val canvas = drawContext.canvas
        val context = drawContext
        val saved = context.size
        canvas.save()
        try {
            context.transform.scale(factor, factor, center)
            drawContent()
        } finally {
            canvas.restore()
            context.size = saved
        }

        // Drawn after the restore, so the dim covers the unscaled bounds, with alpha scaled by
        // progress.
        if (dim.alpha > 0f && fraction > 0f) {
            drawRect(color = dim.copy(alpha = dim.alpha * fraction.coerceIn(0f, 1f)))
        }
    }
}
