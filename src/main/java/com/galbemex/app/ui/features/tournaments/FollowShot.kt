package com.galbemex.app.ui.features.tournaments

/**
 * Upload state of a follow screenshot; [done] once it has a [url] and is no
 * longer uploading.
 */
data class FollowShot(
    val url: String? = null,
    val fileId: String? = null,
    val localUri: String? = null,
    val uploading: Boolean = false,
    val error: String? = null,
) {
    /**
     * A blank url counts as missing, so a whitespace-only url never marks the shot done.
     */
    val done: Boolean get() = !url.isNullOrBlank() && !uploading
}
