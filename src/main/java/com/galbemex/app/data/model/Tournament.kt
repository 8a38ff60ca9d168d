/*
 * Holds one tournament's listing, room, prize, schedule and follow-proof settings in read-only
 * properties, each with a default so an instance can be built without arguments.
 */
package com.galbemex.app.data.model

/**
 * Unset values fall back to empty strings, zero, type "scrim", status "open" and four players per
 * team, while requireRealAccounts stays null to tell unset apart from false. needsFollowProof is
 * declared in the body, so equals, hashCode, copy and toString leave it out.
 */
data class Tournament(
    val id: String = "",
    val title: String = "",
    val prizePool: Long = 0,
    val entryFee: Long = 0,
    val currentSlots: Int = 0,
    val maxSlots: Int = 0,
    val isLive: Boolean = false,
    val game: String = "",
    val type: String = "scrim",
    val map: String = "",
    val status: String = "open",
    val roomId: String? = null,
    val roomPassword: String? = null,
    val matchType: String? = null,
    val isEventGroup: Boolean = false,
    val parentEventId: String? = null,
    val groupKey: String? = null,
    val description: String? = null,
    val date: String? = null,
    val time: String? = null,
    val toBeDecided: Boolean = false,
    val perKill: Long = 0,
    val bannerImage: String? = null,
    val posterUrl: String? = null,
    val coverImage: String? = null,
    val rankPrizes: List<RankPrize> = emptyList(),
    val eventRoadmap: EventRoadmapConfig? = null,
    val playersPerTeam: Int = 4,
    val followRequired: Boolean = false,
    val followEnabled: Boolean = false,
    val followPlatform: String? = null,
    val requireRealAccounts: Boolean? = null
) {
    /** True when either follow flag asks for follow proof at registration. */
    val needsFollowProof: Boolean
        get() = followRequired || followEnabled
}
