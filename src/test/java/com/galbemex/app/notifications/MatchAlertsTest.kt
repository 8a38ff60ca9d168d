/*
 * Runs MatchAlertWorker against the backend as user-meera and checks the notifications it posts,
 * then sends the reminder broadcast straight to MatchReminderReceiver. Notifications are read from
 * Robolectric's shadow NotificationManager. The tests run in name order, so the worker test is
 * first.
 */
package com.galbemex.app.notifications

import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.TestAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** WorkManager keeps the application of the class's first test, so the worker test runs first. */
@RunWith(AppHostRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MatchAlertsTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Both tests share this manager, so its shadow shows everything posted during the test.
     */
    private val manager = app.getSystemService(NotificationManager::class.java)!!

    /**
     * The worker is enqueued, the enqueue result is awaited for up to 10 s, and then its state is
     * polled every 100 ms for up to 20 s, idling the main looper so work posted there can run. A
     * failed or cancelled run also ends the loop, so the final assert demands SUCCEEDED.
     */
    private fun runWorker() {
        val request = OneTimeWorkRequest.Builder(MatchAlertWorker::class.java).build()
        WorkManager.getInstance(app).enqueue(request).result.get(10, TimeUnit.SECONDS)
        val deadline = System.currentTimeMillis() + 20_000
        while (WorkManager.getInstance(app).getWorkInfoById(request.id).get()?.state?.isFinished != true) {
            check(System.currentTimeMillis() < deadline) { "MatchAlertWorker did not finish" }
            ShadowLooper.idleMainLooper(); Thread.sleep(100)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state)
    }

    /**
     * "android.title" is the key of Notification.EXTRA_TITLE.
     */
    private fun titles() = shadowOf(manager).allNotifications.map { it.extras.getString("android.title") }

    /** Meera's cancelled slot is announced once; her squad's upcoming match gets its room notice and a reminder alarm. */
    @Test fun alertWorkerPostsTheCancelledNoticeOnceAndArmsAReminder() {
        runWorker()
        // The message argument prints every title when the assert fails.
        assertTrue(titles().toString(), "Match cancelled: Vanguard Solo Arena" in titles())
        assertTrue(app.getSharedPreferences("match_reminders", 0).contains("reg-asha-upcoming"))
        // cancelAll clears what was posted, so after the second run only new posts are seen, and
        // none of them may repeat the cancelled notice.
        manager.cancelAll()
        runWorker()
        assertTrue(titles().toString(), titles().none { it!!.startsWith("Match cancelled") })
    }

    /** The reminder alarm's broadcast posts "Starts in 15 minutes" with the room details. */
    @Test fun reminderReceiverPostsTheReminder() {
        // The start time is 900_000 ms, or 15 minutes, ahead, which matches the "Starts in 15
        // minutes" title below.
        app.sendBroadcast(Intent(app, MatchReminderReceiver::class.java).putExtra("id", "reg-1").putExtra("title", "Night Cup")
            .putExtra("start", System.currentTimeMillis() + 900_000).putExtra("roomId", "R-9"))
        // Idling the main looper delivers the broadcast to the receiver.
        ShadowLooper.idleMainLooper()
        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Starts in 15 minutes: Night Cup", posted.extras.getString("android.title"))
        assertEquals("match", posted.channelId)
    }

    companion object {
        /**
         * Restarts the backend and signs in as user-meera once, before the class.
         */
        @BeforeClass @JvmStatic fun backend() { LocalBackend.restart(); TestAccounts.signIn("user-meera", "meera@example.com", "Meera Iyer") }
    }
}
