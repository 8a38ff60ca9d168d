/*
 * Passes a two-argument sheet result on to the view model. Id 0 reads the pair as a new team's
 * name and game id and calls createTeam. Any other id reads it as an invite and an accept flag and
 * answers the invite through act.
 */
package com.galbemex.app.ui.features.team

class MyTeamScreenLambda3(
    private val viewModel: MyTeamViewModel,
    private val onSuccess: Function1<String, Unit>,
    private val onError: Function1<String, Unit>,
    private val classId: Int,
) : Function2<Any?, Any?, Unit> {
    public override fun invoke(first: Any?, second: Any?) {
        when (this.classId) {
            0 -> {
                // Here first is the name and second is the game id. createTeam takes them in game,
                // name order.
                val name = first as String
                val game = second as String
                viewModel.createTeam(game, name, onSuccess, onError)
            }
            else -> {
                val invite = first as TeamInviteRecord
                val accept = second as Boolean
                // Accepting an invite for "Night Owls" gives "Joined Night Owls", a blank team
                // name gives "Joined the team", and declining gives "Invite declined".
                val message: String = if (accept) {
                    val teamName = invite.teamName
                    "Joined " + (if (teamName.isBlank()) "the team" else teamName)
                } else {
                    "Invite declined"
                }
                viewModel.act(message, onSuccess, onError) { it.respondInvite(invite, accept) }
            }
        }
    }
}
