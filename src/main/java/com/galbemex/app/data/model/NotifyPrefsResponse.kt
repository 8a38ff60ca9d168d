/*
 * Wraps notification preferences, where success defaults to false and prefs to null.
 */
package com.galbemex.app.data.model

data class NotifyPrefsResponse(
    val success: Boolean = false,
    val prefs: NotifyPrefs? = null
)
