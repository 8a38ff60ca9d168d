/*
 * Renders the registration at the given index as a MatchTicket that is not highlighted. It serves
 * as an indexed lazy-list item builder and animates item placement.
 */
package com.galbemex.app.ui.features.registrations

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galbemex.app.data.model.RegistrationData

internal class UpcomingSectionItem(
    private val items: List<RegistrationData>,
    private val now: Long,
    private val onOpenEvent: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until items.size, so the list must be sized from this same items
        // list. Otherwise items[index] throws IndexOutOfBoundsException.
        items[index].let { match ->
            with(scope) {
                MatchTicket(
                    match = match,
                    now = now,
                    highlighted = false,
                    onOpenEvent = onOpenEvent,
                    modifier = Modifier.animateItem(),
                )
            }
        }
    }
}
