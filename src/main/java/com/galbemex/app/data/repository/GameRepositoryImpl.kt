/*
 * Serves game and tournament lists by querying MongoDbHelper collections inside cold flows, each
 * emitting a single list.
 */
package com.galbemex.app.data.repository

import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.Tournament
import com.galbemex.app.data.model.toGame
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.domain.repository.GameRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Implementation of GameRepository
 */
class GameRepositoryImpl(
    private val mongoDb: MongoDbHelper,
    private val galbeMexApi: GalbeMexApi
) : GameRepository {

    /**
     * Only active games are read, as raw maps. Entries that aren't maps, or that toGame turns into
     * null, are dropped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getActiveGames(): Flow<List<Game>> = flow {
        val docs = mongoDb.findMany("games", mapOf("isActive" to true), Map::class.java)
        emit(
            docs.mapNotNull { (it as? Map<String, Any?>)?.toGame() }
        )
    }

    /**
     * An empty filter returns every tournament document, decoded straight to Tournament.
     */
    override fun getTournaments(): Flow<List<Tournament>> = flow {
        val tournaments = mongoDb.findMany("tournaments", emptyMap(), Tournament::class.java)
        emit(tournaments)
    }
}
