package com.galbemex.app.data.model

/**
 * Push, e-mail and marketing default on, and a null tz leaves the time zone unset.
 */
data class NotifyPrefs(
    val push: Boolean = true,
    val email: Boolean = true,
    val marketing: Boolean = true,
    val mutedKinds: List<String> = emptyList(),
    val quietHours: NotifyQuietHours = NotifyQuietHours(),
    val tz: String? = null
)
