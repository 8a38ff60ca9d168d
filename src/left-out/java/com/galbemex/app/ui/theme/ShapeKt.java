package com.galbemex.app.ui.theme;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.Shapes;

/**
 * Corner geometry. The Material shape scale runs from 4dp for the smallest
 * components up to 28dp for the largest.
 */
public abstract class ShapeKt {
    
    /**
     * Shapes takes extraSmall, small, medium, large and extraLarge in that order, giving 4, 10,
     * 14, 20 and 28. Reordering these arguments changes which components get which radius.
     */
    public static final Shapes RedwinndShapes = new Shapes(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(4),
            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(10), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(14),
            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(20), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(28));
    
    /**
     * Rounded shape for the floating dock.
     */
    public static final RoundedCornerShape DockShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(30);
    
    /**
     * A slightly tighter rounding for items inside the dock.
     */
    public static final RoundedCornerShape DockPillShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(23);
    
    /**
     * Fully-rounded pill shape.
     */
    public static final RoundedCornerShape PillShape = RoundedCornerShapeKt.RoundedCornerShape(50);
}
