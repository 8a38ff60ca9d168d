/*
 * Opens or closes a navigation drawer. The two public constructors differ only in argument order,
 * and that order picks the action: (scope, state) opens the drawer, and (state, scope) closes it.
 */
package com.galbemex.app.ui.shell

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DrawerLambda private constructor(
    private val scope: CoroutineScope,
    private val state: DrawerState,
    private val classId: Int
) : Function0<Any> {

    constructor(state: DrawerState, scope: CoroutineScope) : this(scope, state, 1)

    constructor(scope: CoroutineScope, state: DrawerState) : this(scope, state, 0)

    override fun invoke(): Any {
        when (classId) {
            0 -> {
                scope.launch {
                    state.open()
                }
            }

            else -> {
                // The close is launched only if the drawer's confirmStateChange accepts Closed.
                // True is returned whether or not the close was allowed.
                val drawerValue = DrawerValue.Closed
                if (state.confirmStateChange(drawerValue)) {
                    scope.launch {
                        state.close()
                    }
                }
                return true
            }
        }
        // The open branch returns Unit and does not wait for the launched open to finish.
        return Unit
    }
}
