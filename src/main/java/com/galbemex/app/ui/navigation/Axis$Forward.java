package com.galbemex.app.ui.navigation;

/**
 * Axis with no state. Every instance equals INSTANCE and hashes the same.
 */
public final class Axis$Forward implements Axis {

    public static final Axis$Forward INSTANCE = new Axis$Forward();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Axis$Forward)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 298125403;
    }

    @Override
    public final String toString() {
        return "Forward";
    }
}
