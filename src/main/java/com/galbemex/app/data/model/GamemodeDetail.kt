package com.galbemex.app.data.model

/** Gamemode-page metadata: banner image and special / academy-only flags. */
data class GamemodeDetail(
    val bannerUrl: String = "",
    val isSpecial: Boolean = false,
    val isAcademyOnly: Boolean = false
)
