package com.galbemex.app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/*
 * Corner geometry. The Material shape scale runs from 4dp for the smallest
 * components up to 28dp for the largest.
 */

/** extraSmall, small, medium, large and extraLarge: 4, 10, 14, 20 and 28. */
val RedwinndShapes = Shapes(
    RoundedCornerShape(4.dp), RoundedCornerShape(10.dp), RoundedCornerShape(14.dp),
    RoundedCornerShape(20.dp), RoundedCornerShape(28.dp),
)

/** Rounded shape for the floating dock. */
val DockShape = RoundedCornerShape(30.dp)

/** A slightly tighter rounding for items inside the dock. */
val DockPillShape = RoundedCornerShape(23.dp)

/** Fully-rounded pill shape. */
val PillShape = RoundedCornerShape(50)
