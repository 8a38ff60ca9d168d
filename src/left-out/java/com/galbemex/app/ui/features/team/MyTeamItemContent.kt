/*
 * Supplies three composable bodies chosen by variant: 0 renders a roster heading from a
 * MyTeamUiState, 1 builds a Modifier that draws a selection handle, and any other value renders
 * the finished-events toggle label. target, flag and variant are fixed at construction. Each
 * invoke casts its untyped receiver, composer and changed arguments to the types its branch
 * expects, so a mismatched target or receiver throws a ClassCastException. Branches 0 and 2 may
 * skip their body and keep the earlier output, while branch 1 has no skip check and runs inside
 * its own replace group.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.text.selection.`AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9`
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import kotlin.text.CharsKt

class MyTeamItemContent(
    private val target: Any?,
    private val flag: Boolean,
    private val variant: Int
) : Function3<Any, Any, Any, Any> {

    /**
     * The list form always selects variant 2, which lands in the else branch that reads target as
     * a List.
     */
    constructor(list: List<*>, flag: Boolean) : this(list, flag, 2)

    override fun invoke(receiver: Any, composerArg: Any, changedArg: Any): Any {
        when (variant) {
            // Roster heading with the filled-slot count
            0 -> {
                val state = target as MyTeamUiState
                val itemScope: LazyItemScopeImpl = receiver as LazyItemScopeImpl
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // The body runs unless the composer allows a skip. For example, changed = 0x10
                // makes (changed and 0x11) equal 16 and passes false, while 0x11 or 0 passes true.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Only entries whose isPlaceholder is false count as filled, so an empty
                    // roster shows "0 of 0" and the hint is passed only when flag is true.
                    val filled: Int = state.roster.count { !it.isPlaceholder }
                    CharsKt.Heading(
                        "Roster",
                        "$filled of ${state.roster.size}",
                        if (flag) "Fill an open slot with Replace, or tap a player to manage them." else null,
                        composer,
                        6,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Modifier that draws a selection handle
            1 -> {
                val function = target as Function0<*>
                val modifier = receiver as Modifier
                val composer = composerArg as GapComposer
                composer.startReplaceGroup(-196777734)
                val handleColor = composer.consume(LocalTextSelectionColors).handleColor
                val colorOrActionChanged = composer.changed(handleColor) or composer.changed(function)
                val visible = flag
                // The draw block is rebuilt only when the handle colour, the callback or the
                // visibility flag changed, or when nothing has been remembered yet on first
                // composition. Otherwise the earlier instance is reused.
                val invalid = colorOrActionChanged or composer.changed(visible)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === Composer.Empty) {
                    remembered = `AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9`(handleColor, function, visible)
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val result = modifier.drawWithCache(remembered as CacheDrawScope.() -> DrawResult)
                // Closes the replace group opened above before the result is returned, so the
                // group start and end stay paired.
                composer.end(false)
                return result
            }
            // Label of the finished-events toggle
            else -> {
                val list = target as List<*>
                val scope: RowScope = receiver as RowScope
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // With flag false, four finished items give "Show 4 finished". With flag true
                    // the label drops the count entirely.
                    TextKt.Text_Nvy7gAk(
                        if (flag) "Hide finished events" else "Show ${list.size} finished",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer.consume(LocalTypography).labelLarge,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
