package com.galbemex.app.data.model

/**
 * Marketing defaults on, and a null tz leaves the time zone unset.
 */
data class NotifyPrefs(
    val marketing: Boolean = true,
    val mutedKinds: List<String> = emptyList(),
    val quietHours: NotifyQuietHours = NotifyQuietHours(),
    val tz: String? = null
)
