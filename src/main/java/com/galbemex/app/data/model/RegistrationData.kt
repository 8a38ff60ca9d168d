/*
 * Holds one registration record, with defaults for any missing field, and derives display and
 * state values from it on each read. The title is split on " - " into a display title and a
 * comma-joined stage line. The cancelled flag and status text feed isCancelled and isFinished.
 * Those, together with the join day in the Asia/Kolkata zone, pick the Phase.
 */
package com.galbemex.app.data.model

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

data class RegistrationData(
    val id: String = "",
    val title: String = "",
    val game: String = "",
    val status: String = "open",
    val entryFee: Double = 0.0,
    val joinedAt: Any? = null,
    val teamName: String = "Solo",
    val format: String = "N/A",
    val matchType: String? = null,
    val map: String? = null,
    val roomId: String? = null,
    val roomPassword: String? = null,
    val whatsappLink: String? = null,
    val slotStartAtMs: Long = 0L,
    val isTba: Boolean = false,
    val groupLabel: String? = null,
    val slotCancelled: Boolean = false,
    val slotCancelledReason: String? = null,
    val completedAtMs: Long = 0L,
    val members: List<String> = emptyList(),
    val eventId: String? = null,
    val templateId: String? = null,
    val bannerUrl: String? = null,
    val joinedAtMs: Long = 0L
) {
    val displayTitle: String
        get() = title.split(" - ").first().trim().takeIf { it.isNotBlank() } ?: title

    val stageLine: String?
        get() = title.split(" - ").drop(1)
            .map { it.trim().lowercase().replaceFirstChar { c -> c.uppercase() } }
            .filter { it.isNotEmpty() }
            .joinToString(", ")
            .takeIf { it.isNotBlank() }

    val isCancelled: Boolean
        get() = slotCancelled || status.equals("cancelled", ignoreCase = true)

    val isFinished: Boolean
        get() = isCancelled ||
            status.lowercase() in setOf("completed", "finished")

    /** The event's page on events.example; null when the registration has no event. */
    val redwinndUrl: String?
        get() = eventId?.takeIf { it.isNotBlank() }?.let { "https://events.example/$it" }

    val hasRoomDetails: Boolean
        get() = !roomId.isNullOrBlank() || !roomPassword.isNullOrBlank()

    val registeredToday: Boolean
        get() {
            // A positive joinedAtMs wins; otherwise joinedAt is used only when it is a Number, so
            // any other type counts as having no time.
            val ts = when {
                joinedAtMs > 0L -> joinedAtMs
                joinedAt is Number -> joinedAt.toLong()
                else -> 0L
            }
            if (ts <= 0L) return false
            val zone = ZoneId.of("Asia/Kolkata")
            val day = Instant.ofEpochMilli(ts).atZone(zone).toLocalDate()
            // Both dates use the same zone, so a join at 23:30 the day before, local time, gives
            // false.
            return day == LocalDate.now(zone)
        }

    val phase: Phase
        get() {
            val s = status.lowercase()
            // A finished event registered for today is not shown as played or cancelled,
            // it falls through to the live/upcoming check below.
            if (isFinished && !registeredToday) {
                return if (isCancelled) Phase.Cancelled else Phase.Played
            }
            // Unknown statuses such as the default "open" fall through to Upcoming.
            if (s in listOf("ongoing", "live", "in_progress")) return Phase.Live
            return Phase.Upcoming
        }

    enum class Phase {
        Live,
        Upcoming,
        Played,
        Cancelled
    }
}
