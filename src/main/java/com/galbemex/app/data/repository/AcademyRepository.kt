package com.galbemex.app.data.repository

import com.galbemex.app.data.remote.GalbeMexApi

class AcademyRepository(val galbeMexApi: GalbeMexApi) {

    /**
     * Never throws an Exception; call errors, non-success responses and missing bodies all come
     * back as Result.failure.
     */
    suspend fun getSubscriptions(): Result<Collection<Any?>> {
        return try {
            val result = galbeMexApi.getAcademySubscriptions()
            (if (result.isSuccessful) result.body() else null)?.let {
                // Fall back to the active list when there are no subscriptions
                val subs = if (it.subscriptions.isNotEmpty()) it.subscriptions else it.active
                // The cast lets either list fill the one return type.
                Result.success(subs as Collection<Any?>)
            } ?: Result.failure(Exception(result.message() ?: "Failed to fetch academy subscriptions"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
