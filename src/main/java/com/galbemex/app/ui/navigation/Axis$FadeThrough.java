package com.galbemex.app.ui.navigation;

/**
 * Axis with no state. All instances are equal and share one constant hash.
 */
public final class Axis$FadeThrough implements Axis {

    public static final Axis$FadeThrough INSTANCE = new Axis$FadeThrough();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Axis$FadeThrough)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1750858945;
    }

    @Override
    public final String toString() {
        return "FadeThrough";
    }
}
