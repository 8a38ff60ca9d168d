package com.galbemex.app.ui.features.team

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** The roster as its own lazy item. */
@Composable
internal fun LazyItemScope.Roster(
    state: MyTeamUiState, record: MyTeamRecord, currentUserId: String,
    canManage: Boolean,
    onOpen: (MyTeamMemberRecord) -> Unit, onClaim: (MyTeamMemberRecord) -> Unit,
    onRemove: (MyTeamMemberRecord) -> Unit,
) = Roster(
    state.roster, record.leaderId, currentUserId,
    canManage, onOpen, onClaim, onRemove,
)
