/*
 * Calls TeamSheetFrame again with the dismiss callback, title, subtitle, content and flags
 * captured at construction, in the shape of a (composer, Int) function. Both variant branches do
 * the same work. The force argument is ignored, and the stored changed flags are used instead.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import kotlin.text.CharsKt

class TeamSheetFrameRestart(
    private val onDismiss: Function0<Unit>,
    private val title: String,
    private val subtitle: String?,
    private val content: ComposableLambdaImpl,
    private val changed: Int,
    private val defaultFlags: Int,
    private val variant: Int
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, force: Int) {
        when (variant) {
            0 -> {
                // Sets the lowest bit of the stored flags, the bit the other classes here read as
                // changed and 1, before passing them through Stack.updateChangedFlags.
                val updateChangedFlags = Stack.updateChangedFlags(changed or 1)
                CharsKt.TeamSheetFrame(onDismiss, title, subtitle, content, composer, updateChangedFlags, defaultFlags)
            }
            else -> {
                val updateChangedFlags = Stack.updateChangedFlags(changed or 1)
                CharsKt.TeamSheetFrame(onDismiss, title, subtitle, content, composer, updateChangedFlags, defaultFlags)
            }
        }
    }
}
