/*
 * Handles a tap on a drawer row using the row, current key, haptics and navigation callback
 * captured at construction; all three classId branches run the same steps, and invoke returns
 * Unit.
 */
package com.galbemex.app.ui.shell

import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.navigation.DestKey
import com.galbemex.app.ui.navigation.Route

// Click handler for a drawer row: gives haptic feedback when the row is not the current one, then navigates.
class AppDrawerKtExternalSyntheticLambda4(
    val row: DrawerRow,
    val currentKey: DestKey,
    val haptics: Haptics,
    val onNavigate: Function1<Route, Unit>,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                // Keys are compared by reference, so haptics are skipped only when row.key is the
                // very currentKey instance, while navigation runs in every case, including a tap
                // on the current row.
                if (row.key !== currentKey) {
                    haptics.select()
                }
                val route = row.route
                onNavigate.invoke(route)
            }
            1 -> {
                if (row.key !== currentKey) {
                    haptics.select()
                }
                val route = row.route
                onNavigate.invoke(route)
            }
            else -> {
                if (row.key !== currentKey) {
                    haptics.select()
                }
                val route = row.route
                onNavigate.invoke(route)
            }
        }
        return Unit
    }
}
