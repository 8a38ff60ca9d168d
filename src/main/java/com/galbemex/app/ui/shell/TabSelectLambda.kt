/*
 * Holds no-argument tab actions on a TabState, picked by classId. Ids 0 and 6 select Wallet, ids 3
 * to 5 select Tournaments, and id 2 and any other unlisted id select Registrations. Id 1 sets
 * selected to 0 directly.
 */
package com.galbemex.app.ui.shell

import com.galbemex.app.ui.navigation.DestKey
import com.galbemex.app.ui.navigation.select

class TabSelectLambda(
    private val state: TabState,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                select(state, DestKey.Wallet)
            }

            1 -> {
                // This is the only case that does not go through select; it writes the index
                // directly.
                state.selected = 0
            }

            2 -> {
                select(state, DestKey.Registrations)
            }

            3 -> {
                select(state, DestKey.Tournaments)
            }

            4 -> {
                select(state, DestKey.Tournaments)
            }

            5 -> {
                select(state, DestKey.Tournaments)
            }

            6 -> {
                select(state, DestKey.Wallet)
            }

            else -> {
                select(state, DestKey.Registrations)
            }
        }
    }
}
