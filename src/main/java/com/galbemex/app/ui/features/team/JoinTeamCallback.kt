package com.galbemex.app.ui.features.team

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class JoinTeamCallback(
    private val viewModel: MyTeamViewModel,
    private val onSuccess: (String?) -> Unit,
    private val onError: (String?) -> Unit,
) : kotlin.jvm.functions.Function1<String, Unit> {
    override fun invoke(code: String) {
        // The code is forwarded exactly as typed. No trimming or checks happen here.
        viewModel.act("Joined the team", onSuccess, onError) { it.joinTeam(code) }
    }
}

// ── Accept a join application ────────────────────────────────────────────────────

class AcceptJoinCallback(
    private val viewModel: MyTeamViewModel,
    private val onSuccess: (String?) -> Unit,
    private val onError: (String?) -> Unit,
) : kotlin.jvm.functions.Function1<TeamJoinApplication, Unit> {
    override fun invoke(app: TeamJoinApplication) {
        // The id is read before launching, so the coroutine does not hold the whole application.
        val id = app.id
        // The work runs in viewModelScope, so it is cancelled when the ViewModel is cleared rather
        // than when this UI leaves.
        viewModel.viewModelScope.launch {
            viewModel.moveApplicationToSetup(id, onSuccess, onError)
        }
    }
}
