/*
 * Handles a tab click: gives haptic feedback only when switching tabs, then reports the index.
 */
package com.galbemex.app.ui.components

import kotlin.jvm.functions.Function0

class SegmentedTabsLambda4(
    val active: Boolean,
    val haptics: Haptics,
    val onSelected: (Int) -> Unit,
    val index: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Re-tapping the active tab still calls onSelected.
        if (!active) haptics.select()
        onSelected(index)
        return Unit
    }
}
