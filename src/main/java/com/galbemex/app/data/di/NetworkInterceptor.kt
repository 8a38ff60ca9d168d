package com.galbemex.app.data.di

import android.os.SystemClock
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.galbemex.app.data.remote.ServerWrites
import com.galbemex.app.rust.RedwinndCore
import com.galbemex.app.util.PerfLog
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp application interceptor that injects the Firebase ID token into the
 * Authorization header of requests to the app's backend host.
 */
class NetworkInterceptor : Interceptor {

    /**
     * Applied by host and existing header only; the path and method are not checked.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url

        // Only handle backend requests
        if (url.host != NetworkModule.BACKEND_HOST) {
            return chain.proceed(request)
        }

        // Skip if already has auth header
        if (request.header("Authorization") != null) {
            return chain.proceed(request)
        }

        // Get Firebase ID token
        val firebaseAuth = FirebaseAuth.getInstance()
        val firebaseUser = firebaseAuth.currentUser

        val token = if (firebaseUser != null) {
            runCatching {
                val tokenTask = firebaseUser.getIdToken(false)
                // getIdToken(false) reuses the cached token unless it has expired. Tasks.await
                // blocks this OkHttp thread for up to 10 seconds. A timeout or failure becomes
                // null, and the request is then sent without Authorization.
                Tasks.await(tokenTask, 10, TimeUnit.SECONDS)?.token
            }.getOrNull()
        } else {
            null
        }

        val authedRequest = if (!token.isNullOrBlank()) {
            request.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        } else {
            request
        }

        return chain.proceed(authedRequest)
    }
}

/**
 * Bumps [ServerWrites] after a successful mutating (non-GET) request, except for
 * db-actions calls and the read-only POST endpoints.
 */
class ServerWritesInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The bump needs the response status, so the request runs first. If proceed throws,
        // nothing is bumped.
        val response = chain.proceed(request)
        val url = request.url

        if (request.method != "GET" && !url.encodedPath.startsWith("/api/db-actions")) {
            // Prefix match, so sub-paths of these endpoints are skipped too.
            if (NetworkModule.READ_ONLY_POSTS.any { url.encodedPath.startsWith(it) }) {
                return response
            }
            if (response.isSuccessful) {
                ServerWrites.bump()
            }
        }
        return response
    }
}

/**
 * Falls back to the disk cache for GET requests when the network call fails,
 * except for paths listed in [NetworkModule.NO_CACHE_PATHS].
 */
class OfflineCacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath

        // Matched anywhere in the path. These paths never get the offline cache fallback.
        if (NetworkModule.NO_CACHE_PATHS.any { path.contains(it) }) {
            return chain.proceed(request)
        }

        if (request.method == "GET") {
            return try {
                chain.proceed(request)
            } catch (e: IOException) {
                // Offline: accept a cached response up to 28 days stale
                val cachedRequest = request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=2419200")
                    .build()
                // max-stale 2419200 seconds is 28 × 86400. With only-if-cached, OkHttp answers 504
                // instead of going to the network when nothing is cached.
                chain.proceed(cachedRequest)
            }
        }
        return chain.proceed(request)
    }
}

/**
 * Adds an `X-RW-Body-Print` header holding the SHA-256 of successful JSON backend
 * responses (up to 4 MB) that carry no ETag.
 */
class BodyPrintInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        val body = response.body
        val isBackendHost = response.request.url.host == NetworkModule.BACKEND_HOST
        val isJson = body?.contentType()?.subtype?.contains("json", ignoreCase = true) == true

        if (response.isSuccessful && isBackendHost && isJson && response.header("ETag") == null) {
            // 4194304 is 4 × 1024 × 1024. An unknown length (-1) also passes, so such bodies are
            // buffered whole.
            if (body!!.contentLength() <= 4194304L) {
                // peekBody copies the body without consuming it, so callers can still read it.
                val bytes = runCatching { response.peekBody(Long.MAX_VALUE).bytes() }.getOrNull()
                if (bytes != null) {
                    response = response.newBuilder()
                        .header("X-RW-Body-Print", RedwinndCore.sha256Hex(bytes))
                        .build()
                }
            }
        }
        return response
    }
}

/**
 * Records backend request timings (method, path, status, size, duration) in [PerfLog],
 * skipping db-actions calls.
 */
class RequestPerfInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath

        if (request.url.host != NetworkModule.BACKEND_HOST || path.startsWith("/api/db-actions")) {
            return chain.proceed(request)
        }

        val name = "http ${request.method} $path"
        val start = SystemClock.uptimeMillis()
        // Keyed by name, so concurrent identical requests share one entry.
        PerfLog.inFlight[name] = SystemClock.uptimeMillis()

        val response = try {
            val result = chain.proceed(request)
            val size = result.body?.contentLength()
                ?.takeIf { it >= 0L }
                ?.let { " ${it / 1024}KB" }
                ?: ""
            PerfLog.event("$name ${result.code}$size ${SystemClock.uptimeMillis() - start}ms")
            result
        } catch (e: Throwable) {
            // A failed call logs no event but still leaves inFlight.
            PerfLog.inFlight.remove(name)
            throw e
        }
        PerfLog.inFlight.remove(name)
        return response
    }
}
