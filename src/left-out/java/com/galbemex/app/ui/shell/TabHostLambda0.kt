/*
 * Holds three untyped slots and one int, and reads them by classId each time it is invoked, so one
 * class can serve as a graphics layer block, a placement block or a snapshot read observer. Each
 * typed constructor fixes the classId and the slot order for one use. The five-argument
 * constructor leaves both to the caller, whose values must match the casts that the chosen case
 * performs. A wrong type in any slot only fails at invoke time, with a ClassCastException. Case 0
 * treats a negative leaving index as "no switch running", which is the value TabHostTabHost11
 * stores once its tab animation finishes.
 */
package com.galbemex.app.ui.shell

import androidx.collection.MutableObjectIntMap
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.HorizontalScrollLayoutModifier
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.material3.ButtonsMainAxisSpacing
import androidx.compose.runtime.DerivedSnapshotState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.IntRef
import androidx.compose.runtime.snapshots.StateObject
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection

/**
 * Single-argument callbacks chosen by [classId]: the lateral tab graphics layer (0),
 * row placement (1), horizontal text field scroll placement (2), dialog button rows (3)
 * and the derived-state read observer (any other id).
 */
class TabHostLambda0 private constructor(
    private val classId: Int,
    private val first: Any?,
    private val number: Int,
    private val second: Any?,
    private val third: Any?
) : Function1<Any?, kotlin.Unit> {

    /**
     * Stores the tab's own index in number and the progress, selected and leaving states in the
     * three slots for case 0.
     */
    constructor(
        visualProgress: Animatable<Float, AnimationVector1D>,
        index: Int,
        selected: ParcelableSnapshotMutableIntState,
        leaving: ParcelableSnapshotMutableIntState
    ) : this(0, visualProgress, index, selected, leaving)

    /**
     * The argument order differs from the primary constructor, so the caller must put first,
     * second, third and number where the chosen case reads them.
     */
    constructor(first: Any?, second: Any?, third: Any?, number: Int, classId: Int) :
        this(classId, first, number, second, third)

    /**
     * mainAxisSize becomes number, the width that each button row is arranged across. rowOffsets
     * must hold one y value per row.
     */
    constructor(rows: ArrayList<*>, scope: MeasureScope, mainAxisSize: Int, rowOffsets: ArrayList<*>) :
        this(3, rows, mainAxisSize, scope, rowOffsets)

    /**
     * crossAxisSize becomes number, the height that each child is aligned within. positions must
     * hold one x value per placeable, in the same order.
     */
    constructor(placeables: Array<Placeable?>, policy: RowMeasurePolicy, crossAxisSize: Int, positions: IntArray) :
        this(1, placeables, crossAxisSize, policy, positions)

    override fun invoke(input: Any?): kotlin.Unit {
        when (classId) {
            0 -> {
                val visualProgress = first as Animatable<*, *>
                val selected = second as ParcelableSnapshotMutableIntState
                val leaving = third as ParcelableSnapshotMutableIntState
                val scope = input as ReusableGraphicsLayerScope
                // The progress animatable runs from 0 to 1 over a switch, and each formula below
                // is written against that range.
                val progress = (visualProgress.value as Number).toFloat()
                val isTarget = number == selected.intValue
                val isLeaving = number == leaving.intValue
                // A tab that is neither the target nor the leaving one returns before any layer
                // property is set.
                if (!isTarget && !isLeaving) return kotlin.Unit
                // When leaving is negative no switch is in progress, so the target tab sits in
                // place at full opacity.
                if (leaving.intValue < 0) {
                    scope.translationX = 0f
                    scope.alpha = 1f
                } else {
                    // dir is +1 when moving to a higher index, so the incoming tab enters from the
                    // right and the outgoing tab drifts left. Moving to a lower index mirrors
                    // this.
                    val dir = if (selected.intValue > leaving.intValue) 1f else -1f
                    // The slide distance is 10% of the layer width; for example, a 1080 px wide
                    // tab slides 108 px.
                    val w = scope.size.width * 0.1f
                    if (isTarget) {
                        // The incoming offset shrinks from dir*w to 0 as progress grows. Alpha
                        // stays at 0 until progress passes 0.04 and then rises linearly; for
                        // example, progress 0.52 gives 0.48/0.96 = 0.5.
                        scope.translationX = (1f - progress) * dir * w
                        scope.alpha = ((progress - 0.04f) / 0.96f).coerceIn(0f, 1f)
                    } else {
                        // The outgoing offset grows from 0 to -dir*w. Alpha fades twice as fast as
                        // progress and reaches 0 at progress 0.5; for example, progress 0.25 gives
                        // alpha 0.5.
                        scope.translationX = -dir * w * progress
                        scope.alpha = (1f - progress / 0.5f).coerceIn(0f, 1f)
                    }
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val placeables = first as Array<Placeable?>
                val policy = second as RowMeasurePolicy
                val positions = third as IntArray
                val scope = input as Placeable.PlacementScope
                var i = 0
                // The !! below means every entry of placeables must be non-null by the time
                // placement runs.
                for (placeable in placeables) {
                    val next = i + 1
                    // A child's own crossAxisAlignment from RowColumnParentData takes priority;
                    // otherwise the policy's verticalAlignment is used. Either way, the child's
                    // height is centred or offset within number, and the cross axis is always
                    // treated as left to right.
                    val data = placeable!!.parentData as? RowColumnParentData
                    val alignment = data?.crossAxisAlignment
                    val y = if (alignment != null) {
                        alignment.align(number, placeable.height, LayoutDirection.Ltr)
                    } else {
                        policy.verticalAlignment.align(placeable.height, number)
                    }
                    // positions[i] gives the x that the arrangement computed for the child at the
                    // same index.
                    with(scope) { placeable.place(positions[i], y) }
                    i = next
                }
            }
            // Computes the cursor rectangle inside the scroller, lets the scroller position adjust
            // its offset so the cursor stays in view, and then places the text shifted by that
            // offset.
            2 -> {
                val modifier = first as HorizontalScrollLayoutModifier
                val measureScope = second as MeasureScope
                val placeable = third as Placeable
                val scope = input as Placeable.PlacementScope
                val cursorOffset = modifier.cursorOffset
                val scrollerPosition = modifier.scrollerPosition
                val transformedText = modifier.transformedText
                // The provider may return null. In that case no layout result is passed and the
                // cursor rectangle is computed without one.
                val proxy = modifier.textLayoutResultProvider.invoke() as TextLayoutResultProxy?
                val rect = BasicTextKt.getCursorRectInScroller(
                    scope,
                    cursorOffset,
                    transformedText,
                    proxy?.value,
                    measureScope.layoutDirection == LayoutDirection.Rtl,
                    placeable.width
                )
                val orientation = Orientation.Horizontal
                val width = placeable.width
                // Updates the scroll offset from the cursor rectangle, number and the measured
                // text width, before the placement below reads the offset.
                scrollerPosition.update(orientation, rect, number, width)
                // The negated offset moves the text left as it scrolls, rounded to whole pixels;
                // for example, an offset of 37.6 places the text at x = -38.
                with(scope) { placeable.placeRelative(Math.round(-scrollerPosition.offset), 0) }
            }
            // Places each row of dialog buttons right-aligned across number, with all buttons in a
            // row sharing that row's y offset.
            3 -> {
                val rows = first as ArrayList<*>
                val measureScope = second as MeasureScope
                val spacing = ButtonsMainAxisSpacing
                val rowOffsets = third as ArrayList<*>
                val scope = input as Placeable.PlacementScope
                for (i in 0 until rows.size) {
                    val row = rows[i] as List<*>
                    val count = row.size
                    val sizes = IntArray(count)
                    for (j in 0 until count) {
                        // Every button except the last carries the spacing after it, so
                        // Arrangement.End keeps the gaps between buttons. For example, widths 80
                        // and 100 with 8 px spacing give sizes 88 and 100, and in a width of 300
                        // they are placed at x 112 and 200.
                        sizes[j] = (row[j] as Placeable).width +
                            if (j < row.lastIndex) measureScope.roundToPx(spacing) else 0
                    }
                    val arrangement = Arrangement.End
                    val positions = IntArray(count)
                    val layoutDirection = measureScope.layoutDirection
                    // arrange writes one x value per button into positions; layoutDirection lets
                    // right-to-left layouts mirror the row.
                    with(arrangement) { measureScope.arrange(number, sizes, layoutDirection, positions) }
                    // rowOffsets[i] is the y value shared by every button in row i.
                    for (j in 0 until row.size) {
                        with(scope) {
                            (row[j] as Placeable).place(positions[j], (rowOffsets[i] as Number).toInt())
                        }
                    }
                }
            }
            else -> {
                // A read observer for a derived state calculation. For every state object read, it
                // records the lowest depth relative to number, the nesting level at which this
                // calculation started.
                val state = first as DerivedSnapshotState<*>
                val nestedLevel = second as IntRef
                @Suppress("UNCHECKED_CAST")
                val readLevels = third as MutableObjectIntMap<Any>
                // The calculation reading its own state is rejected outright rather than recorded.
                if (input === state) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                // Inputs that are not StateObjects are ignored.
                if (input is StateObject) {
                    // A key that has not been recorded counts as Int.MAX_VALUE, so its first read
                    // stores level, and later reads can only lower it. For example, reads at
                    // levels 2 and then 1 leave 1 stored.
                    val level = nestedLevel.element - number
                    val keyIndex = readLevels.findKeyIndex(input)
                    readLevels.set(
                        input,
                        Math.min(level, if (keyIndex >= 0) readLevels.values[keyIndex] else Int.MAX_VALUE)
                    )
                }
            }
        }
        return kotlin.Unit
    }
}
