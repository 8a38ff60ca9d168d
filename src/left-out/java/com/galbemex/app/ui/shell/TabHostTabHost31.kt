/*
 * Measures the tab host's children in one of two ways, chosen by classId. Case 0 measures every
 * child with the incoming constraints and reports the full maximum size. It passes the placeables,
 * the composed list and the shown and leaving states to a placement lambda. Other ids drop the
 * minimum constraints, size the layout to the widest and tallest child, and hand placement to a
 * lambda that also gets the drawer state, the width and a float state.
 */
package com.galbemex.app.ui.shell

import androidx.compose.foundation.layout.`ColumnMeasurePolicy$$ExternalSyntheticLambda0`
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * Measure policies chosen by [classId]: the tab stack filling the constraints (0), and a
 * drawer sheet sized to its largest child (any other id).
 */
class TabHostTabHost31(
    private val composed: Any?,
    private val shown: MutableState<*>,
    private val leaving: MutableState<*>,
    private val classId: Int
) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        when (classId) {
            0 -> {
                // Every tab is measured with the same constraints, so each can fill the space the
                // parent allows.
                val placeables = measurables.map { it.measure(constraints) }
                val placement = `AppShellKt$$ExternalSyntheticLambda12`(
                    placeables,
                    composed as SnapshotStateList<*>,
                    shown as ParcelableSnapshotMutableIntState,
                    leaving as ParcelableSnapshotMutableIntState,
                    9
                )
                // The reported size is always the maximum constraints, so this path needs bounded
                // constraints.
                @Suppress("UNCHECKED_CAST")
                return layout(
                    constraints.maxWidth,
                    constraints.maxHeight,
                    emptyMap(),
                    placement as Placeable.PlacementScope.() -> Unit
                )
            }
            else -> {
                // Minimums drop to zero so that children may be smaller than the parent's minimum
                // size.
                val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                val placeables = ArrayList<Placeable>(measurables.size)
                for (i in measurables.indices) {
                    placeables.add(measurables[i].measure(looseConstraints))
                }
                // With no children the layout is 0 x 0. For children of 300x200 and 280x640, width
                // and height come from different children, giving 300x640.
                val width = placeables.maxOfOrNull { it.width } ?: 0
                val height = placeables.maxOfOrNull { it.height } ?: 0
                // Positions are computed later, in the placement lambda, from the drawer state,
                // the width and the float state.
                val placement = `ColumnMeasurePolicy$$ExternalSyntheticLambda0`(
                    composed as DrawerState,
                    width,
                    placeables,
                    shown,
                    leaving as ParcelableSnapshotMutableFloatState
                )
                @Suppress("UNCHECKED_CAST")
                return layout(width, height, emptyMap(), placement as Placeable.PlacementScope.() -> Unit)
            }
        }
    }
}
