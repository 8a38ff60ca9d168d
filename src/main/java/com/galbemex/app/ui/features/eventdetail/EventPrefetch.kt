package com.galbemex.app.ui.features.eventdetail

import com.galbemex.app.data.model.Tournament
import java.util.concurrent.ConcurrentHashMap

/**
 * A small in-memory cache used to make event navigation feel instant.
 *
 * Screens that already hold an event's data push it into this cache, and
 * [EventDetailViewModel] reads it synchronously on construction — so the detail screen
 * renders the event the frame it composes.
 *
 * The cache is process-scoped and best-effort: a cache miss simply falls back to the
 * normal loading flow.
 */
object EventPrefetch {
    /**
     * Concurrent map, so puts and reads from different threads need no extra locking.
     */
    val events = ConcurrentHashMap<String, Tournament>()

    /** Stores [tournament] so a subsequently opened detail screen can paint it immediately. */
    fun put(tournament: Tournament) {
        // Blank ids are skipped so unrelated events never share one key and overwrite each other.
        if (tournament.id.isNotBlank()) {
            events[tournament.id] = tournament
        }
    }
}
