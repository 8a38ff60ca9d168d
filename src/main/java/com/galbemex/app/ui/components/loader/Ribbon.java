/*
 * Bundles a path measure with the length, stroke width, packed color and back flag used to draw
 * one ribbon.
 */
package com.galbemex.app.ui.components.loader;

import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.AndroidPathMeasure;

public final class Ribbon {
    public final float                           width;
    public final float                           length;
    public final long                            color;
    public final AndroidPathMeasure              measure;
    public final boolean                         back;

    // The path itself is not kept; only its measure is.
    public Ribbon(AndroidPath path, AndroidPathMeasure measure,
                  float length, float width, long color,
                  boolean back) {
        this.measure = measure;
        // length is taken as given rather than read from the measure here, so the caller must pass
        // a value that agrees with the measure.
        this.length  = length;
        this.width   = width;
        this.color   = color;
        this.back    = back;
    }
}
