package com.galbemex.app.ui.features.team

/** Runs a member action for the given member. */
internal fun MemberAction(action: (MyTeamMemberRecord) -> Unit, member: MyTeamMemberRecord) =
    { action(member) }
