/*
 * Captures one join application so its callback runs as a no-argument handler.
 */
package com.galbemex.app.ui.features.team

class JoinApplicationAction(
    val action: (TeamJoinApplication) -> Unit,
    val application: TeamJoinApplication
) : () -> Unit {
    override fun invoke() {
        action(application)
    }
}
