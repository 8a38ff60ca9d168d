package com.galbemex.app.data.model

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/**
 * IST (Asia/Kolkata) slot helpers for tournament registration.
 *
 * Dates and times are interpreted as IST wall time rather than the device's local zone.
 * These helpers decide which dates and which time slots to offer in the UI.
 */
object IstSlots {

    val zone: ZoneId = ZoneId.of("Asia/Kolkata")

    /** Today's current IST calendar date. */
    fun today(): LocalDate = LocalDate.now(zone)

    /** Today + the next [days] IST dates, ISO-8601 ("yyyy-MM-dd"). */
    fun upcomingDates(days: Int = 3): List<String> =
        (0..days).map { today().plusDays(it.toLong()).toString() }

    /** Epoch ms of an IST "yyyy-MM-dd" + "HH:mm" wall time, or null if either is malformed. */
    fun startMs(date: String, time: String): Long? = runCatching {
        LocalDate.parse(date).atTime(LocalTime.parse(time)).atZone(zone).toInstant().toEpochMilli()
    }.getOrNull()

    /** True when [nowMs] is already inside the registration cutoff window before slot start. */
    fun pastCutoff(template: Template, date: String, time: String, nowMs: Long = System.currentTimeMillis()): Boolean {
        // A malformed date or time never counts as past the cutoff.
        val start = startMs(date, time) ?: return false
        // Clamped to 0..1440 minutes, so a negative or oversized cutoff cannot move the window
        // beyond one day.
        val cutoffMin = template.registrationCutoffMinutes.coerceIn(0, 1440)
        // For example, a cutoff of 30 closes registration 1,800,000 ms before the start.
        return nowMs > start - cutoffMin * 60_000L
    }

    /**
     * The template's candidate time slots for [date] whose start is still after [nowMs].
     * Slots that fail to parse are left out.
     */
    fun openTimes(template: Template, date: String?, nowMs: Long = System.currentTimeMillis()): List<String> {
        if (date == null) return emptyList()
        // An unparseable slot becomes 0L, which never exceeds a real current time, so it is
        // dropped.
        return template.availableTimeSlots().filter { (startMs(date, it) ?: 0L) > nowMs }
    }
}
