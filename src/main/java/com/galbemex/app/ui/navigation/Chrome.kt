package com.galbemex.app.ui.navigation

/**
 * Per-route app chrome.
 */
data class Chrome(
    /** Top-bar title; may be null. */
    val title: String?,
    val showTopBar: Boolean,
    val showBottomNav: Boolean,
    val drawerEnabled: Boolean,
    /** Shared-axis direction for the route's transitions. */
    val axis: Axis,
)
