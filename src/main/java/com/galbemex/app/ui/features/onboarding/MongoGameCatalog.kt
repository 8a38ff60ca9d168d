/*
 * Reads the active records of the "games" collection as maps, turns each into a Game, and drops
 * any record that fails that conversion or has a blank name.
 */
package com.galbemex.app.ui.features.onboarding

import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.toGame
import com.galbemex.app.data.remote.MongoDbHelper

class MongoGameCatalog(
    private val mongoDb: MongoDbHelper,
) : GameCatalog {

    /**
     * The cast only checks that a record is a Map. It does not check the key types.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun activeGames(): List<Game> =
        mongoDb.findMany(
            collection = "games",
            query = mapOf("isActive" to true),
            modelClass = Map::class.java,
        )
            .mapNotNull { (it as? Map<String, Any?>)?.toGame() }
            .filter { it.name.isNotBlank() }
}
