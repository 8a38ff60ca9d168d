package com.galbemex.app.ui.features.team

import androidx.compose.runtime.MutableState

/** The actions that need answering before they happen: opens the confirmation sheet. */
internal fun confirm(
    disband: Boolean,
    record: MyTeamRecord,
    vm: MyTeamViewModel,
    onDone: (String) -> Unit,
    onFailed: (String) -> Unit,
    sheet: MutableState<TeamSheet?>,
): () -> Unit = {
    sheet.value = TeamSheet.Confirm(
        title = if (disband) "Disband ${record.name}?" else "Leave ${record.name}?",
        body = if (disband)
            "The team is removed for everyone on it. Registrations already made stay as they " +
                "are. This can't be undone."
        else
            "You'll be taken off the roster and your slot opens up. You can join another team " +
                "for this game afterwards.",
        action = if (disband) "Disband team" else "Leave team",
        run = { if (disband) vm.deleteTeam(record, onDone, onFailed) else vm.leaveTeam(record, onDone, onFailed) },
    )
}
