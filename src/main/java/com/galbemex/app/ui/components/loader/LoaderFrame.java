/*
 * Carries one frame of loader animation values, which are set once in the constructor and then
 * only read.
 */
package com.galbemex.app.ui.components.loader;

public final class LoaderFrame {
    public final float[]                         letters;
    public final float                           markScale;
    public final float                           glow;
    public final float                           markAlpha;
    public final float                           ribbonTail;
    public final float                           ambient;
    public final float                           line;
    public final float                           ribbonWeight;
    public final float[]                         ribbonHead;
    public final float                           comet;

    // The "extra" argument is accepted but not kept.
    public LoaderFrame(float[] ribbonHead, float ribbonTail,
                       float ribbonWeight, float glow, float markScale,
                       float markAlpha, float[] letters, float line,
                       float comet, float extra, float ambient) {
        // Parameters arrive in a different order from the field declarations, and nearly all are
        // floats, so a caller that swaps two positions still compiles; match arguments by
        // constructor position, not field order.
        this.ribbonHead   = ribbonHead;
        this.ribbonTail   = ribbonTail;
        this.ribbonWeight = ribbonWeight;
        this.glow         = glow;
        this.markScale    = markScale;
        this.markAlpha    = markAlpha;
        // Both arrays, letters and ribbonHead, are stored by reference and not copied, so writes
        // to them after construction show through this frame.
        this.letters      = letters;
        this.line         = line;
        this.comet        = comet;
        this.ambient      = ambient;
    }
}
