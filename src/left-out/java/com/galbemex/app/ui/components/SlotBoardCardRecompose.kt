/*
 * Stores the fifteen arguments of one SlotBoardCard call and repeats that call when invoked as a
 * Function2 of a composer and an Int.
 */
package com.galbemex.app.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier

class SlotBoardCardRecompose(
    private val title: String,
    private val subtitle: String,
    private val prizePool: Long,
    private val entryFee: Long,
    private val filled: Int,
    private val total: Int,
    private val tail: String,
    private val flag: Boolean,
    private val onClick: Function0<Unit>,
    private val modifier: Modifier,
    private val liveFlag: Boolean,
    private val spineTail: String,
    private val titleModifier: Modifier,
    private val prizeModifier: Modifier,
    private val entryModifier: Modifier,
) : Function2<GapComposer, Int, Unit>  {
	override fun invoke(composer: GapComposer, changed: Int) {
	   // Unlike FigureRecompose, neither the composer nor the changed flags are passed on, so
	   // SlotBoardCard gets only the stored values, in constructor order.
	   SlotBoardCard(title,subtitle,prizePool,entryFee,filled,total,tail,flag,onClick,modifier,liveFlag,spineTail,titleModifier,prizeModifier,entryModifier)
	}
}
