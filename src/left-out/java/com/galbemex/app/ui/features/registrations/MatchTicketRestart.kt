/*
 * Holds the arguments of one MatchTicket call and passes them unchanged, in the order match, now,
 * highlighted, onOpenEvent, modifier, each time it is invoked.
 */
package com.galbemex.app.ui.features.registrations

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galbemex.app.data.model.RegistrationData

internal class MatchTicketRestart(
    private val match: RegistrationData,
    private val now: Long,
    private val highlighted: Boolean,
    private val onOpenEvent: (String) -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        MatchTicket(match, now, highlighted, onOpenEvent, modifier)
    }
}
