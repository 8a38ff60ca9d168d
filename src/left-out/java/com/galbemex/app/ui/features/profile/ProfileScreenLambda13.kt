/*
 * Renders one lazy-list item as a MenuGroup that holds two rows. Both of the item's captured
 * actions are passed down to the row content, and arity only selects which row layout is used.
 */
package com.galbemex.app.ui.features.profile

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import com.galbemex.app.ui.features.team.MyTeamScreenLambda40

// List item that renders a MenuGroup of two rows; [arity] picks which rows.
class ProfileScreenLambda13(
    val capturedDeleteLoading: () -> Unit,
    val capturedDeleteError: () -> Unit,
    val arity: Int
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        // The item scope is only cast here and is not used afterwards.
        scopeArg as LazyItemScopeImpl
        val composer = composerArg as GapComposer
        val changed = changedArg as Int
        when (arity) {
            0 -> {
                // The body runs unless the masked bits equal 16 exactly. For example, changed = 16
                // skips and changed = 17 runs.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // rememberComposableLambda keeps the row lambda stable across recompositions
                    // under the given key. The last argument, 2 here and 1 in the other branch,
                    // picks the row layout.
                    MenuGroup(rememberComposableLambda(1551052368, MyTeamScreenLambda40(capturedDeleteLoading, capturedDeleteError, 2), composer), composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    MenuGroup(rememberComposableLambda(-1646530835, MyTeamScreenLambda40(capturedDeleteLoading, capturedDeleteError, 1), composer), composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
