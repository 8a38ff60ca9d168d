/*
 * Handles a tap on a team member by writing a sheet into the shared sheet state. Id 0 opens
 * RenameSlot and any other id opens Invite for that member.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.runtime.MutableState

class MyTeamScreenLambda1(
    private val isManager: Boolean,
    private val sheet: MutableState<TeamSheet?>,
    private val classId: Int,
) : Function1<MyTeamMemberRecord, Unit> {
    public override fun invoke(m: MyTeamMemberRecord) {
        when (this.classId) {
            0 -> {
                // The sheet opens only for a manager. For anyone else the tap does nothing and the
                // sheet state keeps its current value.
                if (this.isManager) {
                    this.sheet.value = TeamSheet.RenameSlot(m)
                }
            }
            else -> {
                if (this.isManager) {
                    this.sheet.value = TeamSheet.Invite(m)
                }
            }
        }
    }
}
