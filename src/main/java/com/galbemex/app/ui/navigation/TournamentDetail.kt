package com.galbemex.app.ui.navigation

import kotlinx.serialization.Serializable

/**
 * The generated serializer covers tournamentId, the only stored property.
 */
@Serializable
data class TournamentDetail(val tournamentId: String) : Route {
    /**
     * Every instance returns the same key, whatever its tournamentId.
     */
    override val key: DestKey
        get() = DestKey.TournamentDetail
}
