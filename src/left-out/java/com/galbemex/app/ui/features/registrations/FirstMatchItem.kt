/*
 * Renders the first registration in the list as a highlighted MatchTicket, used as a lazy-list
 * item that animates its placement.
 */
package com.galbemex.app.ui.features.registrations

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galbemex.app.data.model.RegistrationData

internal class FirstMatchItem(
    private val items: List<RegistrationData>,
    private val now: Long,
    private val onOpenEvent: (String) -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // first() throws NoSuchElementException on an empty list, so this item may only be added
        // when items has at least one entry.
        items.first().let { match ->
            with(scope) {
                // with(scope) is needed because animateItem is an extension on LazyItemScope.
                MatchTicket(
                    match = match,
                    now = now,
                    highlighted = true,
                    onOpenEvent = onOpenEvent,
                    modifier = Modifier.animateItem(),
                )
            }
        }
    }
}
