package com.galbemex.app.ui.navigation;

/**
 * Axis with no state. Every instance equals INSTANCE with one shared hash.
 */
public final class Axis$Modal implements Axis {

    public static final Axis$Modal INSTANCE = new Axis$Modal();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Axis$Modal)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1941840445;
    }

    @Override
    public final String toString() {
        return "Modal";
    }
}
