package com.galbemex.app.ui.features.onboarding

import com.galbemex.app.data.model.Game

/**
 * The games a new user can pick as a favourite during onboarding.
 */
interface GameCatalog {
    suspend fun activeGames(): List<Game>
}
