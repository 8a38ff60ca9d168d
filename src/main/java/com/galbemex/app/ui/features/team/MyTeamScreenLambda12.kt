package com.galbemex.app.ui.features.team

import androidx.compose.runtime.MutableState

class MyTeamScreenLambda12(
    private val slotSheet: TeamSheet,
    private val viewModel: MyTeamViewModel,
    private val team: MyTeamRecord,
    private val onSuccess: Function1<String, Unit>,
    private val onError: Function1<String, Unit>,
    private val sheet: MutableState<TeamSheet?>,
    private val classId: Int,
) : Function0<Unit> {
    public override fun invoke() {
        // Id 0 asks to make the member leader and any other id asks to remove them. The same id is
        // passed on so MemberActionClick or RemoveMemberClick runs the matching action.
        when (this.classId) {
            0 -> {
                // The cast throws unless the current sheet is a Slot. The action is only built
                // here and runs once the user confirms.
                val display: String = (slotSheet as TeamSheet.Slot).member.userName
                sheet.value = TeamSheet.Confirm("Make " + display + " the leader?", "They'll manage the roster and approve players. You stay on the team as a player.", "Make leader", MemberActionClick(viewModel, team, slotSheet, onSuccess, onError))
            }
            else -> {
                val display: String = (slotSheet as TeamSheet.Slot).member.userName
                sheet.value = TeamSheet.Confirm("Remove " + display + "?", "They're taken off the roster and their slot opens up for someone else.", "Remove from team", RemoveMemberClick(viewModel, team, slotSheet, onSuccess, onError))
            }
        }
    }
}
