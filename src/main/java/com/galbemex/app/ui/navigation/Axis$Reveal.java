package com.galbemex.app.ui.navigation;

/**
 * Axis with no state. All instances compare equal and share a constant hash.
 */
public final class Axis$Reveal implements Axis {

    public static final Axis$Reveal INSTANCE = new Axis$Reveal();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Axis$Reveal)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 66938743;
    }

    @Override
    public final String toString() {
        return "Reveal";
    }
}
