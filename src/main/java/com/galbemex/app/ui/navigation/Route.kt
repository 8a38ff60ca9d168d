package com.galbemex.app.ui.navigation

import kotlinx.serialization.Serializable

/**
 * A navigable destination.
 *
 *  - `Route` instances are nav-graph keys (kotlinx-serialization, type-safe Navigation-Compose).
 *  - `key` identifies the destination and its chrome.
 */
@Serializable
sealed interface Route {
    /**
     * Every destination supplies one; it selects the destination's chrome.
     */
    val key: DestKey
}
