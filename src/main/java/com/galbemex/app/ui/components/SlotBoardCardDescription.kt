package com.galbemex.app.ui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/** The card read out as one sentence group: title, date line, money, slots and status. */
fun slotBoardCardDescription(
    title: String,
    subtitle: String,
    prizePool: Long,
    entryFee: Long,
    filled: Int,
    total: Int,
    tail: String,
): SemanticsPropertyReceiver.() -> Unit = {
	val receiver = this
	run {
		var sb = StringBuilder()
		sb = sb.append("$title. $subtitle. ")
		// An entry fee of zero or below is read out as "Free", the same word the card shows, so
		// spoken and visible text match.
		sb = sb.append("Prize ${prizePool.asRupees()}, entry ${if (entryFee <= 0) "Free" else entryFee.asRupees()}. ")
		sb = sb.append("$filled of $total slots taken. ")
		receiver.contentDescription = sb.append(tail).toString()
	}
}
