package com.galbemex.app.data.model

import java.time.Instant
import kotlin.math.ceil

/**
 * Selector for per-slot scrim ROOMS.
 *
 *  - A ROOM = [Template] + a concrete (IST date, time).
 *  - Capacity = TEAMS, not players. `playersPerTeam` = team size.
 *  - Among the registrable rooms matching a slot, the most recently created one wins.
 */
object ScrimRooms {

    val registrableStatuses = setOf("open", "upcoming", "ready")

    data class Fill(
        val takenTeams: Int,
        val totalTeams: Int,
        val playersPerTeam: Int,
    ) {
        val fraction: Float
            get() = if (totalTeams <= 0) 0f
            else (takenTeams.toFloat() / totalTeams.toFloat()).coerceIn(0f, 1f)

        val left: Int
            get() = (totalTeams - takenTeams).coerceAtLeast(0)

        // When capacity is unknown (0), the room is never full.
        val isFull: Boolean
            get() = totalTeams > 0 && takenTeams >= totalTeams
    }

    fun slotKey(date: String, time: String): String = "${date}__${time}"

    fun fill(template: Template, room: Map<String, Any?>?): Fill {
        val r = room ?: emptyMap()
        val ppt = num(r, "playersPerTeam")?.takeIf { it > 0 } ?: template.requiredPlayers()
        // Capacity falls back from the room to the template to maxPlayersPerRoom divided by team
        // size, for example 100 / 4 = 25 teams. The divisor is at least 1, so it never divides by
        // zero.
        val total = num(r, "teamsPerRoom")?.takeIf { it > 0 }
            ?: template.teamsPerRoom.takeIf { it > 0 }
            ?: (template.maxPlayersPerRoom / ppt.coerceAtLeast(1)).takeIf { it >= 0 }
            ?: 0
        val players = num(r, "currentPlayers") ?: 0
        // A partial team still takes a whole slot, so 9 players at 4 per team counts as 3 teams.
        val taken = if (ppt > 0) ceil(players.toDouble() / ppt).toInt() else 0
        return Fill(taken.coerceAtMost(total.coerceAtLeast(taken)), total, ppt)
    }

    /** Convenience: registrable room for this slot then compute fill. */
    fun fill(template: Template, slot: Slot, rooms: List<Map<String, Any?>>): Fill =
        fill(template, roomFor(template, slot.date, slot.time, rooms))

    /**
     * Find the dated room clone that represents this slot. Only registrable
     * statuses count; the most recently created match wins.
     */
    fun roomFor(
        template: Template,
        date: String,
        time: String,
        rooms: List<Map<String, Any?>>,
    ): Map<String, Any?>? {
        val key = slotKey(date, time)

        return rooms.filter { room ->
            if (str(room, "templateId") != template.id) return@filter false
            // Status is matched without regard to case.
            val status = str(room, "status").lowercase()
            if (status !in registrableStatuses) return@filter false
            // Rescheduled and original keys let a moved room still answer for its old slot.
            val matchesSlot = str(room, "slotKey") == key ||
                str(room, "rescheduledFromSlotKey") == key ||
                str(room, "originalSlotKey") == key ||
                keyFromId(str(room, "_id").ifBlank { str(room, "id") }) == key ||
                ((str(room, "slotDateIst") == date || str(room, "date") == date) &&
                    (str(room, "slotTime") == time || str(room, "time") == time))
            matchesSlot
        }.maxByOrNull { createdAtMs(it) }
    }

    /** First open slot within the next four days, or null if there is none. */
    fun nextSlot(template: Template, nowMs: Long = System.currentTimeMillis()): Slot? {
        val today = IstSlots.today()
        // This scans today plus the next three days. Only offset 0 sets `today`.
        for (offset in 0 until 4) {
            val date = today.plusDays(offset.toLong()).toString()
            val time = IstSlots.openTimes(template, date, nowMs).firstOrNull()
            if (time != null) {
                return Slot(date = date, time = time, today = offset == 0)
            }
        }
        return null
    }

    data class Slot(
        val date: String,
        val time: String,
        val today: Boolean,
    ) {
        val key: String get() = slotKey(date, time)
    }

    // ── helpers ─────────────────────────────────────────────────────────

    private fun createdAtMs(room: Map<String, Any?>): Long {
        val raw = room["createdAt"]
        // createdAt may be a map holding `seconds` or an ISO-8601 string. Anything unreadable
        // becomes 0, so it loses to any dated match.
        return when (raw) {
            is Map<*, *> -> (raw["seconds"] as? Number)?.toLong()?.times(1000) ?: 0L
            else -> runCatching { Instant.parse(raw.toString()).toEpochMilli() }.getOrDefault(0L)
        }
    }

    /** Derives a slot key from an id ending in `-YYYYMMDD-HHMM`, or null. */
    private fun keyFromId(id: String): String? {
        val m = Regex("""-(\d{4})(\d{2})(\d{2})-(\d{2})(\d{2})$""").find(id) ?: return null
        val (y, mo, d, hh, mm) = m.destructured
        // This rebuilds the same `date__time` shape that slotKey produces.
        return "$y-$mo-${d}__$hh:$mm"
    }

    private fun str(r: Map<String, Any?>, key: String): String =
        r[key]?.toString()?.trim() ?: ""

    private fun num(r: Map<String, Any?>, key: String): Int? {
        val v = r[key]
        return when (v) {
            is Number -> v.toInt()
            is String -> v.toDoubleOrNull()?.toInt()
            else -> null
        }
    }
}
