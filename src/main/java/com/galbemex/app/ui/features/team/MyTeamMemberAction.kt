package com.galbemex.app.ui.features.team

/** Runs a member action for the given member. */
private fun MemberAction(action: (MyTeamMemberRecord) -> Unit, member: MyTeamMemberRecord) =
    { action(member) }
