/*
 * Holds every argument that MyTeamContent needs and forwards them when the instance is invoked as
 * a composable, so the screen can be set up once and called later like a function.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.runtime.Composable

class MyTeamContentHost(
    private val state: MyTeamUiState,
    private val isLoading: kotlin.Boolean,
    private val title: kotlin.String,
    private val onSlotClick: (com.galbemex.app.ui.features.team.TeamSheet) -> kotlin.Unit,
    private val onInvite: () -> kotlin.Unit,
    private val onRename: () -> kotlin.Unit,
    private val onLeave: () -> kotlin.Unit,
    private val onMemberAction: (com.galbemex.app.ui.features.team.TeamSheet) -> kotlin.Unit,
    private val onConfirm: (kotlin.String, kotlin.String) -> kotlin.Unit,
    private val onTextChange: (kotlin.String) -> kotlin.Unit,
    private val onDismiss: (kotlin.String?) -> kotlin.Unit,
    private val onHelp: () -> kotlin.Unit,
    private val onNavigate: (com.galbemex.app.ui.navigation.Route) -> kotlin.Unit,
    private val onSelect: (com.galbemex.app.data.model.Organization) -> kotlin.Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments go in by position, so this order must match MyTeamContent's parameter order;
        // swapping same-typed callbacks such as onInvite, onRename and onLeave would still compile
        // but wire the wrong actions.
        MyTeamContent(
            state,
            isLoading,
            title,
            onSlotClick,
            onInvite,
            onRename,
            onLeave,
            onMemberAction,
            onConfirm,
            onTextChange,
            onDismiss,
            onHelp,
            onNavigate,
            onSelect,
        )
    }
}
