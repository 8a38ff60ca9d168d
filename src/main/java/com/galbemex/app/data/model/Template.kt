/*
 * Holds one match template's settings, with Gson field names pinned for the two boolean flags, and
 * derives a cleaned start-time list and a team size from those settings.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

data class Template(
    val id: String = "",
    val name: String = "",
    val type: String = "solo", // solo, duo, squad
    val format: String = "scrim",
    val maxPlayersPerRoom: Int = 100,
    val teamsPerRoom: Int = 0,
    val startTimeThreshold: Int = 30,
    val rescheduleInterval: Int = 30,
    val entryFee: Long = 0,
    val prizePool: Long = 0,
    val perKill: Long = 0,
    val gamemode: String = "",
    val gameName: String = "",
    val gameId: String = "",
    @SerializedName("isActive") var isActive: Boolean = true,
    @SerializedName("isSpecialTemplate") var isSpecialTemplate: Boolean = false,
    val timeSlots: List<String> = emptyList(),
    val fixedStartTime: String = "",
    val playersPerTeam: Int = 0,
    val registrationCutoffMinutes: Int = 30
) {
    fun availableTimeSlots(): List<String> {
        // A non-empty timeSlots wins, and fixedStartTime is used only when that list is empty.
        val candidates = if (timeSlots.isNotEmpty()) timeSlots else listOf(fixedStartTime)
        // Keeps only strict HH:mm times, deduplicated and sorted by minutes of the day, e.g. ["
        // 09:30", "9:00", "09:30", "07:05"] gives ["07:05", "09:30"].
        return candidates
            .map { it.trim() }
            .filter { it.matches(Regex("([01]\\d|2[0-3]):[0-5]\\d")) }
            .distinct()
            .sortedBy { it.substring(0, 2).toInt() * 60 + it.substring(3, 5).toInt() }
    }

    fun requiredPlayers(): Int {
        // A positive playersPerTeam overrides type, otherwise the case-insensitive type decides,
        // and any unmatched type, including "squad", yields 4.
        if (playersPerTeam > 0) return playersPerTeam
        return when (type.lowercase()) {
            "solo" -> 1
            "duo" -> 2
            else -> 4
        }
    }
}
