/*
 * Wraps accepting a join application as a function value: invoking it takes the application's id
 * and launches, in the view model's scope, the move to setup, reporting the outcome through
 * onSuccess or onError.
 */
package com.galbemex.app.ui.features.team

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

// ── Accept a join application ────────────────────────────────────────────────────

class AcceptJoinCallback(
    private val viewModel: MyTeamViewModel,
    private val onSuccess: (String?) -> Unit,
    private val onError: (String?) -> Unit,
) : kotlin.jvm.functions.Function1<TeamJoinApplication, Unit> {
    override fun invoke(app: TeamJoinApplication) {
        val id = app.id
        viewModel.viewModelScope.launch {
            viewModel.moveApplicationToSetup(id, onSuccess, onError)
        }
    }
}
