/*
 * Exposes active games and tournaments as Flows, so callers collect the lists instead of fetching
 * them once.
 */
package com.galbemex.app.domain.repository

import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.Tournament
import kotlinx.coroutines.flow.Flow

/**
 * Active games and tournaments.
 */
interface GameRepository {
    fun getActiveGames(): Flow<List<Game>>

    fun getTournaments(): Flow<List<Tournament>>
}
