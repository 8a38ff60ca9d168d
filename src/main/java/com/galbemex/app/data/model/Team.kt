/*
 * Holds a team record, with Gson mapping the JSON key teamName to teamNameRaw, and derives a
 * member count and display name from fields that may be empty.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

data class Team(
    val id: String = "",
    val name: String = "",
    @SerializedName("teamName") val teamNameRaw: String? = null,
    val gameId: String = "",
    val gameName: String = "",
    val game: String = "",
    val logoUrl: String = "",
    val leaderId: String = "",
    val ownerId: String = "",
    val memberUserIds: List<String> = emptyList(),
    val memberCounts: Map<String, Any>? = null,
    val createdAt: Any? = null,
    val memberCount: Int = 0
) {
    val effectiveMemberCount: Int get() {
        if (memberCount > 0) return memberCount
        if (memberUserIds.isNotEmpty()) return memberUserIds.size
        val main = (memberCounts?.get("main") as? Number)?.toInt()
        val total = (memberCounts?.get("total") as? Number)?.toInt()
        // Total wins over main, so {"main": 5, "total": 7} gives 7, and non-numeric entries count
        // as absent, giving 0.
        return total ?: main ?: 0
    }

    /**
     * A blank teamNameRaw falls back to name.
     */
    val teamName: String get() = teamNameRaw?.ifBlank { null } ?: name
}
