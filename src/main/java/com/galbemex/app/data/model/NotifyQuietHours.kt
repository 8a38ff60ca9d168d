/*
 * Quiet-hours window kept as text times, on by default from 22:30 to 08:30.
 */
package com.galbemex.app.data.model

data class NotifyQuietHours(
    val enabled: Boolean = true,
    val start: String = "22:30",
    val end: String = "08:30"
)
