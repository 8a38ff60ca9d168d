/*
 * Declares the Help destination as a serializable route.
 */
package com.galbemex.app.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data object Help : Route {
    override val key = DestKey.Help
}
