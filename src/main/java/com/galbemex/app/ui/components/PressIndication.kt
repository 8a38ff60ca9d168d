/*
 * Creates press-feedback nodes for clickable elements, each a PressNode bound to that element's
 * interaction source and the dim color.
 */
package com.galbemex.app.ui.components

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.DelegatableNode

/**
 * Indication that hands press feedback to a [PressNode] using the [dim] color.
 */
class PressIndication(val dim: Color) : IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): DelegatableNode =
        PressNode(interactionSource, dim)

    /**
     * Equality and hash depend only on dim, so instances with the same color compare equal.
     */
    override fun equals(other: Any?) = other is PressIndication && dim == other.dim
    override fun hashCode() = dim.hashCode()
    override fun toString() = "PressIndication(dim=$dim)"
}
