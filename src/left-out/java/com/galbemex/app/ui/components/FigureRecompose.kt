/*
 * Captures every argument of one Figure call and, when invoked with a composer, makes that same
 * call again with that composer.
 */
package com.galbemex.app.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

class FigureRecompose(
    private val value: String,
    private val label: String,
    private val style: TextStyle,
    private val valueColor: Color,
    private val labelColor: Color,
    private val emphasized: Boolean,
    private val modifier: Modifier,
    private val changed: Int,
    private val extra: Int,
) : Function2<GapComposer, Int, Unit>  {
	override fun invoke(composer: GapComposer, curChanged: Int) {
		// The incoming curChanged is ignored; the stored changed value gets its lowest bit set by
		// or 1 before it goes through Stack.updateChangedFlags.
		Figure(value,label,style,valueColor,labelColor,emphasized,modifier,composer,Stack.updateChangedFlags(changed or 1),extra)
	}
}
