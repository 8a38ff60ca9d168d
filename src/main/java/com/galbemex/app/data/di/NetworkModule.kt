package com.galbemex.app.data.di

/**
 * Path lists shared by the OkHttp interceptors in [NetworkInterceptor].
 */
object NetworkModule {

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
