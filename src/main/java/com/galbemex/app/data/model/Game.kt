package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

data class Game(
  val id: String = "",

  @SerializedName("name") var name: String = "",
  val description: String = "",

  @SerializedName("bannerImage") var bannerImage: String = "",

  val bannerFocusX: Int = 50,
  val bannerFocusY: Int = 50,
  val isActive: Boolean = false,
  val numericId: String? = null,

  val socialLinks: Map<String, String>? = null,
  // rules may arrive as a single String (wrapped into a list in toGame).
  // Default: emptyList()
  val rules: List<String> = emptyList(),
  val createdAt: Any? = null,
  val updatedAt: Any? = null,
  val coverImage: String? = null,
  // defaultSettings is a nested map with mixed types -> use Map<String, Any?>
  val defaultSettings: Map<String, Any?>? = null,

  // List of gamemode names
  val gamemodes: List<String> = emptyList(),

  // Detailed metadata for each gamemode (banner, special flags), keyed by normalized gamemode name
  val gamemodeDetails: Map<String, GamemodeDetail> = emptyMap(),
)

// Trims, collapses whitespace runs to a single space and lowercases
fun normalizeGamemode(gamemode: String?): String {
  if (gamemode == null) return ""
  return gamemode.trim().replace(Regex("\\s+"), " ").lowercase()
}

// Convert a Firestore map -> Game
fun Map<String, Any?>.toGame(docId: String = ""): Game {
  // Trimmed string form of a value, or null when missing or blank
  fun stringValue(value: Any?): String? {
    val s = value?.toString()?.trim() ?: return null
    return if (s.isNotEmpty()) s else null
  }

  // Numbers are truncated to Int; numeric strings are parsed as Double first
  fun intValue(value: Any?, default: Int): Int {
    // Truncates toward zero with no range check: 12.9 and "12.9" give 12, "-3.5" gives -3, and NaN
    // gives 0.
    if (value is Number) return value.toInt()
    if (value is String) {
      val d = value.toDoubleOrNull()
      if (d != null) return d.toInt()
    }
    return default
  }

  val socialLinks: Map<String, String>? =
    (this["socialLinks"] as? Map<*, *>)?.entries?.mapNotNull { (k, v) ->
      val key = stringValue(k)
      // Pairs with a blank key or a blank value are dropped. An empty result becomes null, not an
      // empty map.
      val value = if (key != null) stringValue(v) else null
      if (key != null && value != null) key to value else null
    }?.toMap()?.ifEmpty { null }

  val defaultSettings: Map<String, Any?>? =
    (this["defaultSettings"] as? Map<*, *>)?.entries?.mapNotNull { (k, v) ->
      val key = stringValue(k)
      // Values are kept raw, including nulls and nested maps.
      if (key != null) key to v else null
    }?.toMap()?.ifEmpty { null }
  val rules: List<String> =
    when (val r = this["rules"]) {
      is List<*> -> r.mapNotNull { stringValue(it) }
      is String -> listOf(r).mapNotNull { stringValue(it) } // Convert String to List<String>
      else -> emptyList()
    }
  // Gamemodes
  val gamemodes: List<String> =
    (this["gamemodes"] as? List<*>)?.mapNotNull { stringValue(it) }
      ?: emptyList()

  // Parse gamemodeDetails map from Firestore
  val gamemodeDetails: Map<String, GamemodeDetail> =
    (this["gamemodeDetails"] as? Map<*, *>)?.mapNotNull { (gamemodeName, detailMap) ->
      val key = stringValue(gamemodeName) ?: return@mapNotNull null
      val detail = detailMap as? Map<*, *>
      // A detail that is not a map still yields an entry, with an empty banner and both flags
      // false.
      val bannerUrl = stringValue(detail?.get("bannerUrl")) ?: ""
      // Only a real Boolean counts; the string "true" reads as false.
      val isSpecial = detail?.get("isSpecial") as? Boolean ?: false
      val isAcademyOnly = detail?.get("isAcademyOnly") as? Boolean ?: false

      // Keys are normalized but gamemodes entries are not, so lookups must pass names through
      // normalizeGamemode. Names that normalize alike ("Solo Duo" and " solo  duo") collapse into
      // one key, and toMap keeps the last.
      normalizeGamemode(key) to
        GamemodeDetail(
          bannerUrl = bannerUrl,
          isSpecial = isSpecial,
          isAcademyOnly = isAcademyOnly,
        )
    }?.toMap() ?: emptyMap()

  // fallback to "_id", then "id" if present
  val id = when {
    // A non-blank document id overrides any "_id" or "id" stored in the data.
    docId.isNotBlank() -> docId
    else -> stringValue(this["_id"]) ?: stringValue(this["id"]) ?: ""
  }

  return Game(
    id = id,
    name = stringValue(this["name"]) ?: "",
    description = stringValue(this["description"]) ?: "",
    bannerImage = stringValue(this["bannerImage"]) ?: "",
    bannerFocusX = intValue(this["bannerFocusX"], 50),
    bannerFocusY = intValue(this["bannerFocusY"], 50),
    isActive = this["isActive"] as? Boolean ?: false,
    numericId = stringValue(this["numericId"]),
    socialLinks = socialLinks,
    rules = rules,
    createdAt = this["createdAt"],
    updatedAt = this["updatedAt"],
    coverImage = stringValue(this["coverImage"]),
    defaultSettings = defaultSettings,
    gamemodes = gamemodes,
    gamemodeDetails = gamemodeDetails,
  )
}
