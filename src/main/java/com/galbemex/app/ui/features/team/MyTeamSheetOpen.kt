package com.galbemex.app.ui.features.team

import androidx.compose.runtime.MutableState

/** Opens the invite form for the slot's member. */
internal fun OpenInvite(sheet: TeamSheet, state: MutableState<TeamSheet?>) = {
    state.value = TeamSheet.Invite((sheet as TeamSheet.Slot).member)
}

/** Opens the rename form for the slot's member. */
internal fun OpenRename(sheet: TeamSheet, state: MutableState<TeamSheet?>) = {
    state.value = TeamSheet.RenameSlot((sheet as TeamSheet.Slot).member)
}
