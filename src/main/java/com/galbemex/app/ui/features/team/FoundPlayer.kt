/*
 * Immutable player value; data-class equality compares all four string fields.
 */
package com.galbemex.app.ui.features.team

data class FoundPlayer(val id: String, val displayName: String, val username: String, val photoUrl: String)
