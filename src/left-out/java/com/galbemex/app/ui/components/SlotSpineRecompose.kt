/*
 * Stores the six arguments of one SlotSpine call and repeats that call when invoked, passing on
 * neither the composer nor the changed flags.
 */
package com.galbemex.app.ui.components

import androidx.compose.runtime.GapComposer

import com.galbemex.app.ui.theme.RedwinndColors

class SlotSpineRecompose(
    private val filled: Int,
    private val total: Int,
    private val fillRatio: Float,
    private val tail: String,
    private val highlighted: Boolean,
    private val colors: RedwinndColors,
) : Function2<GapComposer, Int, Unit> {
	override fun invoke(composer: GapComposer, changed: Int) {
		SlotSpine(filled,total,fillRatio,tail,highlighted,colors)
	}
}
