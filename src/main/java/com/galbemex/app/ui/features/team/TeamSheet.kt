/*
 * Lists the sheets the team screen can show, each carrying the record, application or confirmation
 * text and callback it needs.
 */
package com.galbemex.app.ui.features.team

/** Sheets of the team screen. */
sealed interface TeamSheet {
    data object Create : TeamSheet
    data object Manage : TeamSheet
    data class Slot(val member: MyTeamMemberRecord) : TeamSheet
    data class Invite(val slot: MyTeamMemberRecord) : TeamSheet
    data object RenameTeam : TeamSheet
    data class RenameSlot(val slot: MyTeamMemberRecord) : TeamSheet
    data object JoinCode : TeamSheet
    data class Approve(val application: TeamJoinApplication) : TeamSheet
    /**
     * Since run is a lambda, two Confirm values are equal only when they hold the same function
     * instance.
     */
    data class Confirm(
        val title: String,
        val body: String,
        val action: String,
        val run: () -> Unit,
    ) : TeamSheet
}
