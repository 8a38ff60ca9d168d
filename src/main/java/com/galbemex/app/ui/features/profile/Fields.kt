package com.galbemex.app.ui.features.profile

/** Editable profile field values, held as one immutable bundle. */
data class Fields(
    val displayName: String,
    val username: String,
    val mobile: String,
    val ign: String,
    val game: String,
    val bio: String
) {
    /** Returns a copy with the free-text fields trimmed; mobile and game stay as they are. */
    fun trimmed(): Fields = copy(
        displayName = displayName.trim(),
        username = username.trim(),
        ign = ign.trim(),
        bio = bio.trim()
    )
}
