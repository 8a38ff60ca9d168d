/*
 * Holds a player's profile, wallet balance and nested stats, and derives a readiness score from
 * the profile fields. The score is recomputed on every read of readinessStatus from five checks
 * whose weights add up to 100, and its total sets both the tournament flag and the complete flag.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

// Player Model
data class User(
    val uid: String = "",
    val id: String = "",
    val legacyUids: List<String> = emptyList(),
    val email: String = "",
    val displayName: String = "",
    val gamertag: String = "",
    val city: String = "",
    val username: String = "",
    val mobileNumber: String = "",
    val inGameName: String = "",
    val favoriteGame: String = "",
    val bio: String = "",
    @SerializedName("photoURL") var photoUrl: String = "",
    val walletBalance: Long = 0,
    val role: String = "user",
    val createdAt: String = "",
    val updatedAt: Any? = null,
    val fcmTokens: List<String>? = null,
    val lastLogin: String = "",
    val hasCompletedOnboarding: Boolean = false,
    val stats: UserStats = UserStats()
) {
    fun allUserIds(): List<String> {
        // Merges uid, id and legacyUids, then drops blanks and repeats while keeping first-seen
        // order; for example uid "a", id "a" and legacyUids ["", "b"] give ["a", "b"].
        return listOf(uid, id).plus(legacyUids).filter { it.isNotBlank() }.distinct()
    }

    // Effective onboarding completion state
    val isEffectivelyOnboarded: Boolean
        get() = hasCompletedOnboarding

    // Readiness and status checks
    val readinessStatus: ReadinessStatus
        get() {
            // Only digits are kept, so "(555) 123-4567" passes the ten-digit check, while a number
            // written with a country code has more digits and fails.
            val cleanMobile = mobileNumber.filter { it.isDigit() }

            // Checks split into weighted sections (Total = 100)
            val identityReady = (displayName.isNotBlank() || inGameName.isNotBlank()) && username.isNotBlank()
            val contactReady = cleanMobile.length == 10
            val gameReady = inGameName.isNotBlank() && favoriteGame.isNotBlank()
            val avatarReady = photoUrl.isNotBlank()
            val bioReady = bio.isNotBlank()

            val checks = listOf(
                ReadinessCheck("identity", "Player Identity", if (identityReady) "Name & Username configured" else "Add display name & username", identityReady, 25),
                ReadinessCheck("contact", "Mobile Contact", if (contactReady) "Verified 10-digit number" else "Add 10-digit contact number", contactReady, 25),
                ReadinessCheck("game_setup", "Game Setup", if (gameReady) "$favoriteGame ($inGameName)" else "Set favorite game & IGN", gameReady, 25),
                ReadinessCheck("avatar", "Profile Avatar", if (avatarReady) "Avatar uploaded" else "Upload a profile picture", avatarReady, 15),
                ReadinessCheck("bio", "Bio Pitch", if (bioReady) "Bio written" else "Add a personal bio", bioReady, 10)
            )

            // Each passing check adds its full weight and a failing one adds nothing, so the total
            // is always one of a fixed set of sums between 0 and 100.
            val totalScore = checks.sumOf { if (it.isReady) it.weight else 0 }
            // Without any one 25-point check the most is 75, and those three reach only 75, so
            // avatar (90) or bio (85) is also needed.
            val isTournamentReady = totalScore >= 80 // Requires at least Name, Mobile, and Game Setup!

            // The third value is true only when all five checks pass.
            return ReadinessStatus(totalScore, isTournamentReady, totalScore == 100, checks)
        }
}
