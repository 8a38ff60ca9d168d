package com.galbemex.app.ui.navigation;

/**
 * Two values are equal only when tabIndex matches, and the hash comes from tabIndex alone. For
 * example, Lateral(2) equals Lateral(2) but not Lateral(3).
 */
public final class Axis$Lateral implements Axis {
    public final int tabIndex;

    public Axis$Lateral(int tabIndex) {
        super();
        this.tabIndex = tabIndex;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Axis$Lateral) {
                Axis$Lateral lateral = (Axis$Lateral) o;
                if (tabIndex == lateral.tabIndex) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(tabIndex);
    }

    @Override
    public final String toString() {
        return "Lateral(tabIndex=" + tabIndex + ")";
    }
}
