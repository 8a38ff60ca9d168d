/*
 * Calls one of four composables again with the stored arguments and the composer passed to invoke,
 * choosing it by classId. Each branch casts the three object fields to that composable's parameter
 * types and sets bit 1 on one of the stored ints before passing it through
 * Stack.updateChangedFlags.
 */
package com.galbemex.app.ui.components

import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import com.galbemex.app.data.preferences.ThemeMode
import com.galbemex.app.ui.features.registrations.RegistrationsScreenKt
import kotlin.jvm.functions.Function2

/** Restart lambda shared by several composables; [classId] picks which one is called again. */
class SegmentedTabsLambda1(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val firstInt: Int,
    val secondInt: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any> {

    /**
     * Takes firstInt as the second argument and reorders it into the primary constructor.
     */
    constructor(first: Any?, firstInt: Int, second: Any?, third: Any?, secondInt: Int, classId: Int) :
        this(first, second, third, firstInt, secondInt, classId)

    /**
     * The changed argument is ignored. Branches 0 and 1 treat secondInt as the flags, so secondInt
     * 6 becomes updateChangedFlags(7). Branch 2 and else treat firstInt as the flags and pass
     * secondInt through unchanged as the last argument. An unknown classId falls to DetailLine.
     */
    override fun invoke(composer: Any?, changed: Any?): Any = when (classId) {
        1 -> LazyLayoutKt.LazyLayoutPinnableItem(first, firstInt, second as LazyLayoutPinnedItemList, third as ComposableLambdaImpl, composer as GapComposer, Stack.updateChangedFlags(secondInt or 1))
        2 -> ThemeModeSwitchKt.ThemeModeSwitch(first as ThemeMode, second as (ThemeMode) -> Unit, third as Modifier, composer as GapComposer, Stack.updateChangedFlags(firstInt or 1), secondInt)
        0 -> HapticsKt.SegmentedTabs(first as List<String>, firstInt, second as (Int) -> Unit, third as Modifier, composer as GapComposer, Stack.updateChangedFlags(secondInt or 1))
        else -> RegistrationsScreenKt.DetailLine(first as String, second as String, third as () -> Unit, composer as GapComposer, Stack.updateChangedFlags(firstInt or 1), secondInt)
    }
}
