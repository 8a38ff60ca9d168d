/*
 * Immutable value holding a plan's cadence, label, offer and mrp amounts, per text and day count,
 * with field-by-field equality, hashing and a text form. equals, hashCode and toString all follow
 * the constructor's parameter order rather than the order in which the fields are declared.
 */
package com.galbemex.app.ui.features.academy;

public final class Plan {
    public final long                            offer;
    public final int                             days;
    public final String                          label;
    public final String                          cadence;
    public final String                          per;
    public final long                            mrp;

    public Plan(String cadence, String label, long offer, long mrp, String
            per, int days) {
        this.cadence = cadence;
        this.label   = label;
        this.offer   = offer;
        this.mrp     = mrp;
        this.per     = per;
        this.days    = days;
    }

    @Override
    public final boolean equals(Object other) {
        // The three String fields are dereferenced on this side, so a null cadence, label or per
        // on this object makes equals and hashCode throw NullPointerException.
        if (this != other) {
            if (!(other instanceof Plan)) {
                return false;
            }
            if (!(this.cadence.equals(((Plan)other).cadence))) {
                return false;
            }
            if (!(this.label.equals(((Plan)other).label))) {
                return false;
            }
            if (this.offer != ((Plan)other).offer) {
                return false;
            }
            if (this.mrp != ((Plan)other).mrp) {
                return false;
            }
            if (!(this.per.equals(((Plan)other).per))) {
                return false;
            }
            return this.days == ((Plan)other).days;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int result = this.cadence.hashCode();
        int labelHash = this.label.hashCode();
        int offerHash = Long.hashCode(this.offer);
        int mrpHash = Long.hashCode(this.mrp);
        // This folds cadence, label, offer and mrp with a multiply-by-31 chain, and int overflow
        // wraps; per and days are folded in on the next line.
        result = ((result * 31 + labelHash) * 31 + offerHash) * 31 + mrpHash;
        // Integer.hashCode returns days itself and it is added last, so two plans that differ only
        // by one day have hashes exactly one apart.
        return Integer.hashCode(this.days) + (result * 31 + this.per.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        String cadence = this.cadence;
        String label = this.label;
        long offer = this.offer;
        long mrp = this.mrp;
        String per = this.per;
        int days = this.days;
        return "Plan(cadence=" + cadence + ", label=" + label + ", offer=" + offer + ", mrp=" + mrp + ", per=" + per + ", days=" + days + ")";
    }
}
