package com.galbemex.app.ui.features.tournaments

/** Outcome of an event registration. */
sealed class RegistrationOutcome {
    data class Success(
        val message: String,
        /** Label of the assigned group, if any. */
        val groupLabel: String? = null,
    ) : RegistrationOutcome()
    /**
     * Carries only a message; unlike Success, it has no group label.
     */
    data class Failure(val message: String) : RegistrationOutcome()
}
