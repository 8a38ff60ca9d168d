/*
 * Builds RegistrationData from loosely typed maps. Strings are trimmed, blank strings count as
 * absent, and missing keys fall back to defaults.
 */
@file:JvmName("RegistrationsViewModelKt")

package com.galbemex.app.ui.features.registrations

import com.galbemex.app.data.model.RegistrationData

/**
 * A missing key or a non-numeric value gives 0; a value of 12.9 truncates to 12.
 */
fun long(key: String, map: Map<String, Any?>): Long =
    (map[key] as? Number)?.toLong() ?: 0L

/**
 * "  abc " gives "abc", and "   " gives null.
 */
fun Map<String, Any?>.str(key: String): String? =
    (this[key] as? String)?.trim()?.takeIf { it.isNotEmpty() }

@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.toRegistration(): RegistrationData {
    // A missing or non-list value gives an empty member list.
    val selected = (this["selectedMembers"] as? List<Map<String, Any?>>) ?: emptyList()
    // In-game name first, display name as fallback; the "Player" placeholder is left out.
    val members = selected.mapNotNull { member ->
        (member["ingameName"] as? String)?.trim()?.takeIf { it.isNotEmpty() }
            ?: (member["displayName"] as? String)?.trim()?.takeIf { it.isNotEmpty() }
    }.filter { it != "Player" }

    // Falls back from id to roomId, then to an empty string.
    val id = str("id") ?: str("roomId") ?: ""
    val title = str("title") ?: "Untitled match"
    val game = str("game") ?: ""
    val status = str("status") ?: "open"
    val entryFee = (this["entryFee"] as? Number)?.toDouble() ?: 0.0
    // Kept as the raw value of any type, preferring joinedAtMs over joinedAt.
    val joinedAt = this["joinedAtMs"] ?: this["joinedAt"]
    val teamName = str("teamName") ?: "Solo"
    val format = str("format") ?: ""
    val matchType = str("matchType")
    val map = str("map")
    // customRoomId takes priority over roomId.
    val roomId = str("customRoomId") ?: str("roomId")
    val roomPassword = str("roomPassword")
    val whatsappLink = str("whatsappLink")
    val slotStartAtMs = long("slotStartAtMs", this)
    // isTba wins when present; toBeDecided is read only when isTba is missing or not a Boolean.
    val isTba = (this["isTba"] as? Boolean) ?: (this["toBeDecided"] as? Boolean) ?: false
    val groupLabel = str("groupLabel")
    val slotCancelled = (this["slotCancelled"] as? Boolean) ?: false
    val slotCancelledReason = str("slotCancelledReason")
    val completedAtMs = long("completedAtMs", this)
    val eventId = str("eventId")
    val templateId = str("templateId")
    val joinedAtMs = long("joinedAtMs", this)
    // The arguments are positional, so their order must match RegistrationData's constructor
    // parameters.
    return RegistrationData(
        id,
        title,
        game,
        status,
        entryFee,
        joinedAt,
        teamName,
        format,
        matchType,
        map,
        roomId,
        roomPassword,
        whatsappLink,
        slotStartAtMs,
        isTba,
        groupLabel,
        slotCancelled,
        slotCancelledReason,
        completedAtMs,
        members,
        eventId,
        templateId,
        joinedAtMs = joinedAtMs
    )
}
