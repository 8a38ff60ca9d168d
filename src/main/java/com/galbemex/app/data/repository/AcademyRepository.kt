/*
 * Loads academy subscriptions through the API and reports the outcome as a Result instead of
 * throwing.
 */
package com.galbemex.app.data.repository

import com.galbemex.app.data.model.AcademySubscription
import com.galbemex.app.data.remote.GalbeMexApi

class AcademyRepository(val galbeMexApi: GalbeMexApi) {

    suspend fun getSubscriptions(): Result<List<AcademySubscription>> {
        return try {
            // An unsuccessful response or a null body both skip the let block and become a failure
            // carrying the response message.
            val result = galbeMexApi.getAcademySubscriptions()
            (if (result.isSuccessful) result.body() else null)?.let {
                // Fall back to the active list when there are no subscriptions
                val subs = if (it.subscriptions.isNotEmpty()) it.subscriptions else it.active
                Result.success(subs)
            } ?: Result.failure(Exception(result.message() ?: "Failed to fetch academy subscriptions"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
