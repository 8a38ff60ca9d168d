/*
 * Draws one invite row of a lazy list from the item scope, row index, composer and the caller's
 * change bits. It adds its own change checks for scope and index, then either emits an InviteCard
 * for items[index] in a replace group or skips the row's group; index must lie within items.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier

class InviteItemContent(
    val items: List<TeamInviteRecord>,
    val state: MyTeamUiState,
    val onInvite: (TeamInviteRecord, Boolean) -> Unit,
    val variant: Int
) : Function4<LazyItemScopeImpl, Int, GapComposer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScopeImpl,
        index: Int,
        composer: GapComposer,
        changed: Int
    ) {
        var dirty = changed
        // Bits 1–2 unset means the caller gave no verdict on scope, so the composer compares it:
        // 0b0100 marks it changed, 0b0010 unchanged.
        if (changed and 0b0110 == 0) {
            dirty = dirty or if (composer.changed(
                    scope
                )
            ) {
                0b0100
            } else {
                0b0010
            }
        }
        if (changed and 0b00110000 == 0) {
            dirty = dirty or if (composer.changed(
                    index
                )
            ) {
                0b00100000
            } else {
                0b00010000
            }
        }
        // With a fresh caller mask and only index changed, dirty becomes 0b00100010; masked, that
        // gives 0b00000010, not 0b10010010, so the row is drawn again.
        if (composer.shouldExecute(dirty and 0b00000001, dirty and 0b10010011 != 0b10010010)) {
            val record = items[index]
            // Each of the two invite lists uses its own group key
            composer.startReplaceGroup(if (variant == 0) -1271340471 else -1761667725)
            InviteCard(
                record,
                state.isProcessing,
                onInvite,
                with(scope) { Modifier.animateItem() },
                composer,
                0
            )
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
