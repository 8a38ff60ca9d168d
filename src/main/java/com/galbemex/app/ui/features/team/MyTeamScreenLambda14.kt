/*
 * Takes the value picked in an open team sheet and passes it to the view model's act with a
 * success message and the two callbacks. Id 0 expects a FoundPlayer and an Invite sheet, and any
 * other id expects a String and a RenameSlot sheet. A value or sheet of any other type makes the
 * cast throw.
 */
package com.galbemex.app.ui.features.team

class MyTeamScreenLambda14(
    private val viewModel: MyTeamViewModel,
    private val team: MyTeamRecord,
    private val sheet: TeamSheet?,
    private val onSuccess: Function1<String, Unit>,
    private val onError: Function1<String, Unit>,
    private val classId: Int,
) : Function1<Any?, Unit> {
    public override fun invoke(value: Any?) {
        when (this.classId) {
            0 -> {
                val player = value as FoundPlayer
                val slot: MyTeamMemberRecord = (sheet as TeamSheet.Invite).slot
                val name: String = player.displayName
                // A blank display name gives "Invite sent to the player", while "Rook" gives
                // "Invite sent to Rook".
                viewModel.act("Invite sent to " + (if (name.isBlank()) "the player" else name), onSuccess, onError) {
                    it.invitePlayer(team, slot, player)
                }
            }
            else -> {
                val newName = value as String
                val slot: MyTeamMemberRecord = (sheet as TeamSheet.RenameSlot).slot
                viewModel.act("Slot renamed", onSuccess, onError) {
                    it.renameSlot(team, slot, newName)
                }
            }
        }
    }
}
