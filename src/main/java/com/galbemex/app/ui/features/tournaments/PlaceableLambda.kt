/*
 * Serves three small callbacks picked by classId. 0 builds a string key from one list entry; 1 and
 * any other value place every Placeable in the list at the origin.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.util.fastForEach

class PlaceableLambda(
    val classId: Int,
    val list: ArrayList<*>
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        when (classId) {
            0 -> {
                val intValue = scope as Int
                // Example: list[2] = ["Solo", "Duo"] with scope 2 gives "modes-Solo|Duo". An index
                // out of range throws, and so does an entry that is not Iterable.
                return "modes-${(list[intValue] as Iterable<*>).joinToString("|")}"
            }

            1 -> {
                val placementScope = scope as Placeable.PlacementScope
                list.fastForEach { item ->
                    val placeable = item as Placeable
                    with(placementScope) {
                        // placeRelative mirrors x in right-to-left layouts, so all children
                        // overlap at the start corner.
                        placeable.placeRelative(0, 0)
                    }
                }

                return Unit
            }

            else -> {
                val placementScope = scope as Placeable.PlacementScope
                list.fastForEach { item ->
                    val placeable = item as Placeable
                    with(placementScope) {
                        // place ignores layout direction, so every child lands at the top-left and
                        // they overlap.
                        placeable.place(0, 0)
                    }
                }

                return Unit
            }
        }
    }
}
