/*
 * Immutable holder for four colors stored as packed longs. Equality, hashing and text output are
 * all defined over the same four fields in the order background, surface, text, muted, so equal
 * palettes hash equally.
 */
package com.galbemex.app.ui.components;

import androidx.compose.ui.graphics.Color;

public final class MiniPalette {
    public final long background;
    public final long muted;
    public final long surface;
    public final long text;

    public MiniPalette(long background, long surface, long text, long muted) {
        this.background = background;
        this.surface = surface;
        this.text = text;
        this.muted = muted;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MiniPalette)) {
            return false;
        }
        MiniPalette palette = (MiniPalette) other;
        // Compares the packed long values through Color.equals_impl0, field by field in a fixed
        // order, and stops at the first mismatch.
        if (!Color.equals_impl0(this.background, palette.background)) {
            return false;
        }
        if (!Color.equals_impl0(this.surface, palette.surface)) {
            return false;
        }
        if (!Color.equals_impl0(this.text, palette.text)) {
            return false;
        }
        if (!Color.equals_impl0(this.muted, palette.muted)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31. With background 1 and the other three 0, the result
        // is 1*31*31*31 = 29791.
        int result = Long.hashCode(this.background);
        return (((((result * 31) + Long.hashCode(this.surface)) * 31) + Long.hashCode(this.text)) * 31) + Long.hashCode(this.muted);
    }

    @Override
    public final String toString() {
        return "MiniPalette(background=" + Color.toString_impl(this.background) + ", surface=" + Color.toString_impl(this.surface) + ", text=" + Color.toString_impl(this.text) + ", muted=" + Color.toString_impl(this.muted) + ")";
    }
}
