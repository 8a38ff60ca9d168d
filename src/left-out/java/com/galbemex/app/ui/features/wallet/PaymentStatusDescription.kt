/*
 * Builds one accessibility content description by joining three given strings and the optional
 * Pending and Failed flags, separated by commas.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private class PaymentStatusDescription(
    private val first: String,
    private val second: String,
    private val third: String,
    private val pending: Boolean,
    private val failed: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // listOfNotNull drops only the flag entries whose condition is false; e.g. pending true
        // and failed false appends just "Pending" after the three strings.
        receiver.contentDescription = listOfNotNull(
            first,
            second,
            third,
            "Pending".takeIf { pending },
            "Failed".takeIf { failed },
        ).joinToString(", ")
    }
}
