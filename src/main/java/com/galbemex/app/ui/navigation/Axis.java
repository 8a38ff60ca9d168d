/*
 * Represents a closed set of motion axes: Lateral carries a tab index, while FadeThrough, Forward,
 * Modal and Reveal carry no data and are used through INSTANCE singletons. Because the interface
 * is sealed with exactly these five permitted classes, a switch over Axis can cover every case
 * without a default. Adding a variant then makes every exhaustive switch handle it.
 */
package com.galbemex.app.ui.navigation;

/**
 * Motion axes.
 */
public sealed interface Axis permits Axis.Lateral, Axis.FadeThrough, Axis.Forward, Axis.Modal, Axis.Reveal {

    /**
     * Lateral is the only variant with data; two Lateral values are equal exactly when their tab
     * indexes match. For example, Lateral(2) equals a new Lateral(2) but not Lateral(3).
     */
    final class Lateral implements Axis {
        public final int tabIndex;

        public Lateral(int tabIndex) {
            super();
            this.tabIndex = tabIndex;
        }

        @Override
        public final boolean equals(Object o) {
            // Identity is checked first; failing that, the other object must be a Lateral with the
            // same tabIndex.
            if (this != o) {
                if (o instanceof Lateral) {
                    Lateral lateral = (Lateral) o;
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
            // The hash is derived from tabIndex alone, so equal values always hash alike.
            return Integer.hashCode(tabIndex);
        }

        @Override
        public final String toString() {
            return "Lateral(tabIndex=" + tabIndex + ")";
        }
    }

    /**
     * Equality goes by type, not identity, so any FadeThrough instance, even one other than
     * INSTANCE, counts as equal.
     */
    final class FadeThrough implements Axis {

        public static final FadeThrough INSTANCE = new FadeThrough();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FadeThrough)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A constant hash is consistent with equality by type.
            return -1750858945;
        }

        @Override
        public final String toString() {
            return "FadeThrough";
        }
    }

    final class Forward implements Axis {

        /**
         * The shared singleton for forward motion.
         */
        public static final Forward INSTANCE = new Forward();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Forward)) {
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

    final class Modal implements Axis {

        /**
         * The shared singleton for modal motion; like the other data-free variants, it matches on
         * type.
         */
        public static final Modal INSTANCE = new Modal();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Modal)) {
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

    final class Reveal implements Axis {

        /**
         * The shared singleton for reveal motion.
         */
        public static final Reveal INSTANCE = new Reveal();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Reveal)) {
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
}
