/*
 * Value type describing a wallet transaction kind by its label, icon and incoming flag, with
 * equality, hashing and a text form over all three.
 */
package com.galbemex.app.ui.features.wallet;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class TxKind {
    public final String                          label;
    public final ImageVector                     icon;
    public final boolean                         incoming;

    public TxKind(String label, ImageVector icon, boolean incoming) {
        this.label    = label;
        this.icon     = icon;
        this.incoming = incoming;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof TxKind)) {
                return false;
            }
            // label and icon are dereferenced on this side, so a null in either makes equals and
            // hashCode throw NullPointerException; whether two icons match is decided by
            // ImageVector.equals.
            if (!(this.label.equals(((TxKind)other).label))) {
                return false;
            }
            if (!(this.icon.equals(((TxKind)other).icon))) {
                return false;
            }
            return this.incoming == ((TxKind)other).incoming;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int labelHash = this.label.hashCode();
        int iconHash = this.icon.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false; with a label hash of 2 and an
        // icon hash of 3, an incoming kind hashes to (2*31+3)*31+1231 = 3246.
        return Boolean.hashCode(this.incoming) + (labelHash * 31 + iconHash) * 31;
    }

    @Override
    public final String toString() {
        String label = this.label;
        ImageVector icon = this.icon;
        boolean incoming = this.incoming;
        return "TxKind(label=" + label + ", icon=" + icon + ", incoming=" + incoming + ")";
    }
}
