package com.galbemex.app.ui.features.tournaments

/** Registration requirements for an event. */
data class EventRegistration(
    val eventId: String,
    val whenText: String,
    val followPlatform: String,
    val followRequired: Boolean,
    val requireRealAccounts: Boolean,
) {
    // Lists followRequired before followPlatform.
    override fun toString(): String =
        "EventRegistration(eventId=$eventId, whenText=$whenText, followRequired=$followRequired, " +
            "followPlatform=$followPlatform, requireRealAccounts=$requireRealAccounts)"
}
