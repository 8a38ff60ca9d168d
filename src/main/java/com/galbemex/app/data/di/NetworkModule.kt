package com.galbemex.app.data.di

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Path lists shared by the OkHttp interceptors in [NetworkInterceptor].
 */
object NetworkModule {

    // The backend's base URL. The system property galbemex.api.url points the app at another
    // backend (the local stand-in); without it the production URL stays.
    val BASE_URL: String = System.getProperty("galbemex.api.url") ?: "https://api.tourney.example/"

    // The backend's host; only its requests get the bearer, body prints and timings.
    val BACKEND_HOST: String = BASE_URL.toHttpUrl().host

    // Read-only POST endpoints that don't mutate state. These bypass the ServerWrites bump.
    val READ_ONLY_POSTS = listOf(
        "/api/security/issue-nonce",
        "/api/payment/status",
        "/api/profile/fcm-token",
        "/api/email/track",
        "/api/analytics/activity",
    )

    // Endpoints that must NOT be served from the cache; they always go straight to the network.
    val NO_CACHE_PATHS: Set<String> = setOf(
        "/api/payment/create",
        "/api/payment/status",
        "/api/security/issue-nonce",
        "/api/wallet/withdraw",
    )
}
