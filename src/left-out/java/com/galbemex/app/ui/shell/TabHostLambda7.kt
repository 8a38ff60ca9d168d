/*
 * Dispatches two-argument composable callbacks by classId, always taking the composer as p1. Cases
 * 0 and 1 read p2 as the changed mask, run their content only when shouldExecute allows, and
 * otherwise skip to the group end. Cases 2 to 4 ignore p2 and call a composable function with the
 * captured target and number, plus a changed value from Stack.updateChangedFlags.
 */
package com.galbemex.app.ui.shell

import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.galbemex.app.data.model.ScrimRooms
import com.galbemex.app.ui.components.HapticsKt
import com.galbemex.app.ui.components.TemplateCardKt
import com.galbemex.app.ui.features.tournaments.HomeHeaderKt

/** Composable restart and content callbacks chosen by [classId]. */
class TabHostLambda7 private constructor(
    private val classId: Int,
    private val target: Any?,
    private val number: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * count becomes number and onClick becomes the target. changed is not kept.
     */
    constructor(count: Int, changed: Int, onClick: Function0<*>) : this(4, onClick, count)

    constructor(target: Any?, number: Int, classId: Int) : this(classId, target, number)

    /**
     * text becomes the target and number is stored as given. changed is not kept.
     */
    constructor(text: String, number: Int, changed: Int) : this(3, text, number)

    override fun invoke(p1: Any?, p2: Any?) {
        when (classId) {
            0 -> {
                val content = target as ComposableLambdaImpl
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The content lambda receives number as its single argument, with a changed
                    // value of 0.
                    content.invoke(number, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val provider = target as LazyListItemProviderImpl
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // intervals.get finds the interval that contains the list-wide index number.
                    // localIndex is the offset inside that interval; for example, index 7 in an
                    // interval starting at 5 gives 2.
                    val intervals = provider.intervalContent.intervals
                    val interval = intervals.get(number)
                    val localIndex = number - interval.startIndex
                    (interval.value.networkCallback as ComposableLambdaImpl)
                        .invoke(provider.itemScope, localIndex, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val fill = target as ScrimRooms.Fill
                val composer = p1 as GapComposer
                // OR-ing 1 into number sets bit 0 before it is passed through updateChangedFlags.
                TemplateCardKt.SlotBoard(fill, composer, Stack.updateChangedFlags(number or 1))
            }
            3 -> {
                val text = target as String
                val composer = p1 as GapComposer
                val updateChangedFlags = Stack.updateChangedFlags(1)
                HapticsKt.Waiting(text, number, composer, updateChangedFlags)
            }
            else -> {
                val onClick = target as Function0<*>
                val composer = p1 as GapComposer
                val updateChangedFlags = Stack.updateChangedFlags(1)
                HomeHeaderKt.InboxBell(number, onClick, composer, updateChangedFlags)
            }
        }
    }
}
