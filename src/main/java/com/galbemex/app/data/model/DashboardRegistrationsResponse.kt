/*
 * Dashboard reply whose registration list may arrive under either of two keys.
 */
package com.galbemex.app.data.model

data class DashboardRegistrationsResponse(
    val success: Boolean = false,
    val registrations: List<Map<String, Any>> = emptyList(),
    val data: List<Map<String, Any>> = emptyList(),
    val error: String? = null
) {
    /**
     * Uses registrations unless it is empty, otherwise data.
     */
    val items: List<Map<String, Any>>
        get() = if (registrations.isNotEmpty()) registrations else data
}
