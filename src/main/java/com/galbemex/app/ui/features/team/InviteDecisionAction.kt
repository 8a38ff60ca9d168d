/*
 * Binds an invite record and a decision flag to a callback, giving a no-argument click handler.
 */
package com.galbemex.app.ui.features.team

class InviteDecisionAction(
    val action: (TeamInviteRecord, Boolean) -> Unit,
    val record: TeamInviteRecord,
    val decision: Boolean
) : () -> Unit {
    override fun invoke() {
        action(
            record,
            decision
        )
    }
}
