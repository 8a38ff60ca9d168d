/*
 * Wraps a stored composable lambda so it can be called as a scoped slot: variant 0 takes a
 * ColumnScopeInstance receiver and any other variant takes a RowScope one. The receiver is only
 * cast and never passed on, so the content cannot use the scope, and each branch either runs the
 * content or skips to its group end.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl

class SheetSlotContent(
    private val content: ComposableLambdaImpl,
    private val variant: Int
) : Function3<Any, GapComposer, Int, Unit> {
    override fun invoke(receiver: Any, composer: GapComposer, changed: Int) {
        when (variant) {
            // Bottom sheet body
            0 -> {
                val scope: ColumnScopeInstance = receiver as ColumnScopeInstance
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The branches differ only in the changed value handed to content: 6 here and
                    // 0 in the other branch.
                    content.invoke(composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Swipe-to-dismiss background
            else -> {
                val scope: RowScope = receiver as RowScope
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    content.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
