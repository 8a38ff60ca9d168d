/*
 * Holds six fixed loader colors as packed Compose Color longs, and gives them value-style
 * equality, hashing and a text form. The no-argument constructor is the only way to build one, so
 * every instance carries the same six values and any two instances compare equal and hash alike.
 * equals, hashCode and toString each walk the fields in the same order, from crimson to
 * inkOnLight. A new field has to be added to all three to keep them in step.
 */
package com.galbemex.app.ui.components.loader;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

public final class LoaderColors {
    /**
     * Colors are kept in the packed long form Compose uses for Color rather than as objects, so
     * comparison and printing go through Color's own static helpers.
     */
    public final long                            crimson;
    public final long                            ember;
    public final long                            deep;
    public final long                            gold;
    public final long                            inkOnDark;
    public final long                            inkOnLight;

    @Override
    public final boolean equals(Object other) {
        // Identity returns true at once; otherwise each color is compared in turn and the first
        // mismatch returns false.
        if (this != other) {
            if (!(other instanceof LoaderColors)) {
                return false;
            }
            if (!Color.equals_impl0(this.crimson, ((LoaderColors)other).crimson)) {
                return false;
            }
            if (!Color.equals_impl0(this.ember, ((LoaderColors)other).ember)) {
                return false;
            }
            if (!Color.equals_impl0(this.deep, ((LoaderColors)other).deep)) {
                return false;
            }
            if (!Color.equals_impl0(this.gold, ((LoaderColors)other).gold)) {
                return false;
            }
            if (!Color.equals_impl0(this.inkOnDark, ((LoaderColors)other).inkOnDark)) {
                return false;
            }
            return Color.equals_impl0(this.inkOnLight, ((LoaderColors)other).inkOnLight);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the six field hashes with a multiply-by-31 chain, and int overflow wraps silently;
        // with every field hash equal to 1 the result is 29583456.
        int crimsonHash = Long.hashCode(this.crimson);
        int emberHash = Long.hashCode(this.ember);
        int deepHash = Long.hashCode(this.deep);
        int goldHash = Long.hashCode(this.gold);
        int inkOnDarkHash = Long.hashCode(this.inkOnDark);
        return Long.hashCode(this.inkOnLight)
                + ((((crimsonHash * 31 + emberHash) * 31 + deepHash) * 31 + goldHash) * 31 + inkOnDarkHash) * 31;
    }

    public LoaderColors() {
        // Each literal is a packed ARGB value handed to Compose's Color factory, so changing a
        // shade means editing the matching literal here.
        long crimson = ColorKt.Color(4292225064L);
        long ember = ColorKt.Color(4294074712L);
        long deep = ColorKt.Color(4287501600L);
        long gold = ColorKt.Color(4294231088L);
        long inkOnDark = ColorKt.Color(4294175197L);
        long inkOnLight = ColorKt.Color(4279897872L);
        this.crimson    = crimson;
        this.ember      = ember;
        this.deep       = deep;
        this.gold       = gold;
        this.inkOnDark  = inkOnDark;
        this.inkOnLight = inkOnLight;
    }

    @Override
    public final String toString() {
        String crimsonText = Color.toString_impl(this.crimson);
        String emberText = Color.toString_impl(this.ember);
        String deepText = Color.toString_impl(this.deep);
        String goldText = Color.toString_impl(this.gold);
        String inkOnDarkText = Color.toString_impl(this.inkOnDark);
        String inkOnLightText = Color.toString_impl(this.inkOnLight);
        return "LoaderColors(crimson=" + crimsonText + ", ember=" + emberText + ", deep=" + deepText + ", gold=" + goldText + ", inkOnDark=" +
                inkOnDarkText + ", inkOnLight=" + inkOnLightText + ")";
    }
}
