/*
 * Draws one join-application row of a lazy list, with the same scope and index change checks as
 * the invite rows. It emits an ApplicationCard for items[index] with the processing flag, decline
 * and approve handlers kept across recompositions, and an item-animation modifier, or skips the
 * row's group when nothing changed.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier

class JoinApplicationItemContent(
    val items: List<TeamJoinApplication>,
    val state: MyTeamUiState,
    val onDecline: (TeamJoinApplication) -> Unit,
    val onApprove: (TeamJoinApplication) -> Unit
) : Function4<LazyItemScopeImpl, Int, GapComposer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScopeImpl,
        index: Int,
        composer: GapComposer,
        changed: Int
    ) {
        var dirty = changed
        // As with index below, the composer is asked only when the caller left these two bits
        // clear.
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
        // The row is skipped only when the masked bits equal 0b10010010: scope and index both
        // marked unchanged, bit 7 set and bit 0 clear.
        if (composer.shouldExecute(dirty and 0b00000001, dirty and 0b10010011 != 0b10010010)) {
            val application = items[index]
            composer.startReplaceGroup(-1053032243)
            val isProcessing = state.isProcessing
            // Click handlers are remembered and rebuilt only when the callback or the application changes
            val declineChanged = composer.changed(onDecline) or composer.changed(application)
            var declineAction = composer.rememberedValue()
            // On the first composition the slot holds Composer.Empty, so the handler is built even
            // when no change is reported.
            if (declineChanged || declineAction == Composer.Empty) {
                declineAction = JoinApplicationAction(onDecline, application)
                composer.updateRememberedValue(declineAction)
            }
            val approveChanged = composer.changed(onApprove) or composer.changed(application)
            var approveAction = composer.rememberedValue()
            if (approveChanged || approveAction == Composer.Empty) {
                approveAction = JoinApplicationAction(onApprove, application)
                composer.updateRememberedValue(approveAction)
            }
            // These casts hold because this method fills both slots only with
            // JoinApplicationAction, which is a () -> Unit.
            @Suppress("UNCHECKED_CAST")
            ApplicationCard(
                application,
                isProcessing,
                declineAction as () -> Unit,
                approveAction as () -> Unit,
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
