/*
 * Wraps a subscription list reply: all subscriptions, a separate active list, an active flag and
 * an optional error.
 */
package com.galbemex.app.data.model

data class AcademySubscriptionsResponse(
    val success: Boolean = false,
    val hasActiveSubscription: Boolean = false,
    val subscriptions: List<AcademySubscription> = emptyList(),
    val active: List<AcademySubscription> = emptyList(),
    val error: String? = null
)
