package com.galbemex.app.ui.navigation

/**
 * A navigable destination.
 *
 *  - `Route` instances are nav-graph keys (kotlinx-serialization, type-safe Navigation-Compose).
 *  - `key` identifies the destination and its chrome.
 */
interface Route {
    /**
     * Every destination supplies one; it selects the destination's chrome.
     */
    val key: DestKey
}
