package com.galbemex.app.ui.features.team

import androidx.compose.runtime.MutableState

class MyTeamScreenLambda12(
    private val `$sheet`: TeamSheet,
    private val `$model`: MyTeamViewModel,
    private val `$team`: MyTeamRecord,
    private val `$onSuccess`: Function1<String, Unit>,
    private val `$onError`: Function1<String, Unit>,
    private val `$sheet$delegate`: MutableState<TeamSheet?>,
    private val `$classId`: Int,
) : Function0<Unit> {
    public override fun invoke() {
        // Id 0 asks to make the member leader and any other id asks to remove them. The same id is
        // passed on so MemberActionClick or RemoveMemberClick runs the matching action.
        when (this.`$classId`) {
            0 -> {
                // The cast throws unless the current sheet is a Slot. The action is only built
                // here and runs once the user confirms.
                val display: String = (`$sheet` as TeamSheet.Slot).member.userName
                `$sheet$delegate`.value = TeamSheet.Confirm("Make " + display + " the leader?", "They'll manage the roster and approve players. You stay on the team as a player.", "Make leader", MemberActionClick(`$model`, `$team`, `$sheet`, `$onSuccess`, `$onError`))
            }
            else -> {
                val display: String = (`$sheet` as TeamSheet.Slot).member.userName
                `$sheet$delegate`.value = TeamSheet.Confirm("Remove " + display + "?", "They're taken off the roster and their slot opens up for someone else.", "Remove from team", RemoveMemberClick(`$model`, `$team`, `$sheet`, `$onSuccess`, `$onError`))
            }
        }
    }
}
