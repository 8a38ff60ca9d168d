/*
 * Holds the set of payment statuses treated as paid, plus two helpers. One rewrites server
 * registration errors into short guidance, and the other decides whether a gamemode counts as
 * academy.
 */
package com.galbemex.app.ui.features.tournaments;

import com.galbemex.app.data.model.GameKt;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public abstract class TournamentsViewModelKt {
    public static final Set<String>                 PaidStatuses;

    static {
        // Membership is an exact, case-sensitive match, so a lower-case status such as "paid" is
        // not in the set.
        PaidStatuses = SetsKt.setOf(new String[]{"SUCCESS", "PAID", "CONFIRMED", "COMPLETED", "TXN_SUCCESS"});
    }

    // Maps known server registration errors to user-facing text; anything else is returned as is.
    public static final String _access$friendlyRegistrationError(String message) {
        // Checks run in this order with case-ignoring substring matching, and the first hit wins;
        // "Error: ALREADY REGISTERED" skips the first three and gets the already-registered text.
        if (StringsKt.contains(message, "Registration closed for selected slot", true)) {
            return "Sign-ups for that time have closed. Pick a later slot.";
        }
        if (StringsKt.contains(message, "outside the allowed registration window", true)) {
            return "That date isn't open for sign-ups yet. Pick one of the dates shown.";
        }
        if (StringsKt.contains(message, "not available for this scrim", true)) {
            return "That time isn't offered for this scrim any more. Pick another slot.";
        }
        return StringsKt.contains(message, "already registered", true)
                ? "Your team is already registered for this slot. It's in My matches." : message;
    }

    public static final boolean _access$isAcademyGamemode(String gamemode, boolean knownAcademy) {
        // When knownAcademy is true the result is true without reading gamemode; otherwise the
        // normalized name must contain academy, vega or coaching, and those are matched
        // case-sensitively.
        if (!knownAcademy) {
            String normalized = GameKt.normalizeGamemode(gamemode);
            if (!StringsKt.contains(normalized, "academy", false) && !StringsKt.contains(normalized, "vega", false)
                    && !StringsKt.contains(normalized, "coaching", false)) {
                return false;
            }
        }
        return true;
    }
}
