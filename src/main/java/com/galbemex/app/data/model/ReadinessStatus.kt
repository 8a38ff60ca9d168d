/*
 * Groups a readiness score, tournament-ready and fully-verified flags, and the list of checks.
 */
package com.galbemex.app.data.model

data class ReadinessStatus(
    val score: Int,
    val isTournamentReady: Boolean,
    val isFullyVerified: Boolean,
    val checks: List<ReadinessCheck>
)
