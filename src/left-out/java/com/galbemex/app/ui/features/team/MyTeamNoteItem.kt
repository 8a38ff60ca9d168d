/*
 * Renders one of two items from a MyTeamUiState: variant 0 is the "Invites for you" heading with
 * the invite count as its trailing text, and any other variant is the note shown when no join
 * requests are listed. Both branches skip their body when the composer permits and keep the
 * previous output.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.GapComposer
import kotlin.text.CharsKt

class MyTeamNoteItem(
    private val state: MyTeamUiState,
    private val variant: Int
) : Function3<LazyItemScopeImpl, GapComposer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScopeImpl, composer: GapComposer, changed: Int) {
        when (variant) {
            0 -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    CharsKt.Heading("Invites for you", state.invites.size.toString(), null, composer, 6, 4)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The wording depends only on openSlots: an empty list means the roster is
                    // full.
                    CharsKt.Note(
                        if (state.openSlots.isEmpty()) "Your roster is full. Players who ask to join your team show up here." else "No one has asked to join yet. You can also invite a player straight into an open slot with Replace.",
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
