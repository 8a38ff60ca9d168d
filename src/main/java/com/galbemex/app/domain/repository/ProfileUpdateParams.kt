/*
 * Bundles six string fields for a profile update as one value.
 */
package com.galbemex.app.domain.repository

data class ProfileUpdateParams(
    val displayName: String,
    val username: String,
    val mobileNumber: String,
    val inGameName: String,
    val favoriteGame: String,
    val bio: String,
)
