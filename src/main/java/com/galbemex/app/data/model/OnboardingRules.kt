package com.galbemex.app.data.model

/**
 * Mandatory-onboarding rules: field validation, the profile fields written on
 * completion, and the gate deciding which screen a session lands on.
 */
object OnboardingRules {
    const val MinUsernameLength = 3
    const val MobileDigits = 10

    const val UsernameTooShort = "Username must be at least $MinUsernameLength characters."
    const val MobileRequired = "Mobile number is mandatory and must be 10 digits."
    const val GameRequired = "Please select a favorite game."

    /** Suggests a username from the part before '@', keeping only letters, digits and underscores. */
    fun suggestUsername(displayName: String?): String =
        (displayName ?: "").substringBefore("@").replace(Regex("[^a-zA-Z0-9_]"), "")

    /**
     * Strips non-digits, then truncates: "(012) 345-6789-99" becomes "0123456789".
     */
    fun normalizeMobile(input: String): String =
        input.filter { it.isDigit() }.take(MobileDigits)

    /** Step 1 gate. Null when valid, else the error message. */
    fun stepOneError(username: String, mobile: String): String? {
        // Trimmed before counting, so "  ab " fails even though it is five characters long.
        if (username.trim().length < MinUsernameLength) return UsernameTooShort
        // Only digits are counted, so spaces or dashes may stay in the input, but there must be
        // exactly ten digits.
        if (mobile.filter { it.isDigit() }.length != MobileDigits) return MobileRequired
        return null
    }

    /** Step 2 gate. Null when valid, else the error message. */
    fun stepTwoError(selectedGame: String): String? =
        if (selectedGame.isBlank()) GameRequired else null

    /** isOnboarded = <verified phone> OR (<primary contact> AND <secondary contact>); when the
     *  phone is verified, access is granted with no contact details at all. */
    fun isOnboarded(verified: Boolean, mobile: String?, email: String?): Boolean =
        verified || (!mobile.isNullOrBlank() && !email.isNullOrBlank())

    /** Profile fields written when onboarding completes. */
    fun completionFields(
        username: String,
        mobile: String,
        favoriteGame: String,
        email: String?,
        displayName: String?,
        inGameName: String?,
        nowIso: String
    ): Map<String, Any> = mapOf(
        "username" to username.trim(),
        "mobileNumber" to mobile.filter { it.isDigit() },
        "phoneVerified" to true,
        "phoneVerifiedAt" to nowIso,
        "favoriteGame" to favoriteGame,
        "hasCompletedOnboarding" to true,
        "lastLogin" to nowIso,
        "emailLower" to searchValue(email),
        "displayNameLower" to searchValue(displayName),
        "usernameLower" to searchValue(username),
        "inGameNameLower" to searchValue(inGameName)
    )

    /**
     * Null becomes "" so the completion map, typed Map<String, Any>, never holds a null value.
     */
    fun searchValue(value: String?): String = (value ?: "").trim().lowercase()

    enum class Gate { SignIn, Wait, Onboarding, App }

    /** Picks where a session lands; a null `user` means the profile hasn't loaded yet. */
    fun gate(signedIn: Boolean, user: User?): Gate = when {
        !signedIn -> Gate.SignIn
        // Waits until the profile loads, so a slow fetch never shows onboarding by mistake.
        user == null -> Gate.Wait
        user.hasCompletedOnboarding -> Gate.App
        else -> Gate.Onboarding
    }
}
