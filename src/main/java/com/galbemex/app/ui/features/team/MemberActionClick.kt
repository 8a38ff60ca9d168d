/*
 * Zero-argument click handlers bound to one team and one slot sheet: one makes the slot's member
 * captain, the other removes them, each through viewModel.act with a success message built from
 * the member's name.
 */
package com.galbemex.app.ui.features.team

class MemberActionClick(
    private val viewModel: MyTeamViewModel,
    private val team: MyTeamRecord,
    private val sheet: TeamSheet,
    private val onSuccess: (String) -> Unit,
    private val onError: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Requires a TeamSheet.Slot; any other sheet type throws ClassCastException here.
        val member = (sheet as TeamSheet.Slot).member
        // A blank userName falls back to "They".
        viewModel.act("${member.userName.ifBlank { "They" }} now lead the team", onSuccess, onError) {
            it.transferCaptain(team.id, member.userId)
        }
    }
}

class RemoveMemberClick(
    private val viewModel: MyTeamViewModel,
    private val team: MyTeamRecord,
    private val sheet: TeamSheet,
    private val onSuccess: (String) -> Unit,
    private val onError: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val member = (sheet as TeamSheet.Slot).member
        viewModel.act("Removed ${member.userName.ifBlank { "the player" }}", onSuccess, onError) {
            it.removeMember(team.id, member.id)
        }
    }
}
