/*
 * Holds one readiness check: its id, display text, ready flag and weight.
 */
package com.galbemex.app.data.model

data class ReadinessCheck(
    val id: String,
    val title: String,
    val description: String,
    val isReady: Boolean,
    val weight: Int
)
