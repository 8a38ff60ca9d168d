package com.galbemex.app.ui.features.registrations

import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.toGame
import com.galbemex.app.data.model.normalizeGamemode

/**
 * Resolves each registration's banner: templateId → game → gamemode →
 * banner. One fetch of active games and one of active templates build a
 * templateId → banner map for the whole list. Everything is best-effort —
 * any miss simply leaves bannerUrl null.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun RegistrationsViewModel.loadRegistrationBanners() {
        try {
            val games = mongoDb.findMany("games", mapOf("isActive" to true), Map::class.java)
                .mapNotNull { (it as? Map<String, Any?>)?.let { r -> r to r.toGame() } }
            val templates = mongoDb.findMany(
                "templates", mapOf("isActive" to true), Map::class.java,
            )
            val bannerByTemplateId = HashMap<String, String>()
            for (entry in templates) {
                val t = entry as? Map<*, *> ?: continue
                val id = (t["_id"] ?: t["id"])?.toString() ?: continue
                // Match by gameId first, then by gameName.
                val templateGame = gameFor(t["gameId"]?.toString(), games)
                    ?: gameFor(t["gameName"]?.toString(), games)
                    ?: continue
                val gamemode = normalizeGamemode(t["gamemode"]?.toString())
                val gamemodeDetail = templateGame.gamemodeDetails[gamemode]
                val url = gamemodeDetail?.bannerUrl?.takeIf { it.isNotBlank() }
                    ?: templateGame.bannerImage.takeIf { it.isNotBlank() }
                    ?: templateGame.coverImage?.takeIf { it.isNotBlank() }
                if (url != null) bannerByTemplateId[id] = url
            }
            if (bannerByTemplateId.isNotEmpty()) {
                banners = bannerByTemplateId
                _uiState.value = _uiState.value.copy(
                    registrations = _uiState.value.registrations
                        .map { it.copy(bannerUrl = it.templateId?.let(bannerByTemplateId::get)) },
                )
            }
        } catch (e: Throwable) {
            // Cosmetic only — posters are a bonus over a fetched list.
        }
}

// Finds the game whose id, Mongo _id or name (ignoring case) equals the
// trimmed key; a blank key matches nothing.
private fun gameFor(
    key: String?,
    games: List<Pair<Map<*, *>, Game>>,
): Game? {
    val g = key?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    return games.firstOrNull { (r, gm) ->
        gm.id == g || r["_id"]?.toString() == g ||
            gm.name.equals(g, ignoreCase = true)
    }?.second
}
