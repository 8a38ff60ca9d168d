package com.galbemex.app.ui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class SlotBoardCardDescription(
    private val title: String,
    private val subtitle: String,
    private val prizePool: Long,
    private val entryFee: Long,
    private val filled: Int,
    private val total: Int,
    private val tail: String,
) : (SemanticsPropertyReceiver) -> Unit {
	override fun invoke(receiver: SemanticsPropertyReceiver) {
		var sb = StringBuilder()
		sb = sb.append("$title. $subtitle. ")
		// An entry fee of zero or below is read out as "Free", the same word the card shows, so
		// spoken and visible text match.
		sb = sb.append("Prize ${asRupees(prizePool)}, entry ${if (entryFee <= 0) "Free" else asRupees(entryFee)}. ")
		sb = sb.append("$filled of $total slots taken. ")
		receiver.contentDescription = sb.append(tail).toString()
	}
}
