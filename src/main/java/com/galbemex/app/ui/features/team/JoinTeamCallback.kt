/*
 * Wraps joining a team by code as a (String) -> Unit that runs through viewModel.act with a fixed
 * success message.
 */
package com.galbemex.app.ui.features.team

class JoinTeamCallback(
    private val viewModel: MyTeamViewModel,
    private val onSuccess: (String) -> Unit,
    private val onError: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.act("Joined the team", onSuccess, onError) { it.joinTeam(code) }
    }
}
