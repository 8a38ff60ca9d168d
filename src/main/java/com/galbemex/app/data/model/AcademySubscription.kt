/*
 * Holds one academy package subscription; every field has a default, so the class can be built
 * with no arguments.
 */
package com.galbemex.app.data.model

data class AcademySubscription(
    val id: String = "",
    val packageId: String = "",
    val packageName: String = "",
    val cadence: String = "",
    val status: String = "",
    val startAt: Long = 0L,
    val endAt: Long = 0L,
    val remainingDays: Int = 0,
    val isActive: Boolean = false
)
