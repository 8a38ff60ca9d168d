package com.galbemex.app.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galbemex.app.data.model.DeliveryOpenedRequest
import dagger.hilt.android.EntryPointAccessors

/** Reports to the server that the user opened a delivered notification.
 * Network and server failures are retried for up to five attempts. */
class NotificationOpenedWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // With no delivery id there is nothing to report, and retrying would not change that.
        val deliveryId = inputData.getString("deliveryId") ?: return Result.success()
        val api = EntryPointAccessors.fromApplication(
            applicationContext,
            MatchAlertsEntryPoint::class.java,
        ).api()
        // A thrown call counts as a failure. Retries stop once runAttemptCount reaches 5, and the
        // work then ends as success.
        val response = runCatching { api.notificationOpened(DeliveryOpenedRequest(deliveryId)) }
            .getOrNull()
            ?: return if (runAttemptCount < 5) Result.retry() else Result.success()

        return when {
            response.isSuccessful -> Result.success()
            // A client error will not succeed on retry, so drop it.
            response.code() in 400..499 -> Result.success()
            // Other failures are retried while attempts remain.
            runAttemptCount < 5 -> Result.retry()
            else -> Result.success()
        }
    }
}
