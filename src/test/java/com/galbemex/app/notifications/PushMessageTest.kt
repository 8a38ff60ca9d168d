package com.galbemex.app.notifications

import android.app.NotificationManager
import android.os.Bundle
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.galbemex.app.AppHostRunner
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.TestAccounts
import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.service.GalbeMexMessagingService
import com.galbemex.app.team.stored
import com.galbemex.app.shell.connectWifi
import com.galbemex.app.account.waitFor
import com.galbemex.app.account.waitText
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.runners.MethodSorters
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AppHostRunner::class)
// WorkManager stays the first test's for the whole class, so the open report's test runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = ["androidx.graphics.path"])
class PushMessageTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private fun service() = Robolectric.buildService(GalbeMexMessagingService::class.java).create().get()

    /** A match push shows on the match channel with Copy actions, lands in the inbox, queues the alert check; its tap opens My team and queues the open report. */
    @Test fun pushPostsOnItsChannelAndItsTapOpensItsTarget() {
        val data = mapOf("title" to "Room is out", "body" to "Room ID R-1", "kind" to "match", "key" to "room:reg-1",
            "roomId" to "R-1", "roomPassword" to "pw", "target" to "team", "deliveryId" to "cmp_42")
        service().onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications.single()
        assertEquals("match", posted.channelId)
        assertEquals(listOf("Copy room id", "Copy password"), posted.actions.map { it.title.toString() })
        assertEquals("Room is out", NotificationInbox.get(app).items.value.first { it.id == "cmp_42" }.title)
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("match-alerts-now").get().isNotEmpty())
        val tap = shadowOf(posted.contentIntent).savedIntent
        rule.runOnUiThread { Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(rule.activity, tap) }
        rule.waitText("Asha Squad")
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("notify-opened-cmp_42").get().isNotEmpty())
        // The report waits for a network; once one is up, it reaches the server.
        rule.waitFor { connectWifi(); stored("notification_opens", "deliveryId" to "cmp_42").singleOrNull()?.getString("userId") == "user-asha" }
    }

    /** A new push token is registered with the server for the signed-in user. */
    @Test fun renewedTokenIsRegistered() {
        service().onNewToken("tok-new")
        rule.waitUntil(15_000) { stored("fcm_tokens", "_id" to "tok-new").singleOrNull()?.getString("userId") == "user-asha" }
    }

    companion object {
        @BeforeClass @JvmStatic fun backend() { LocalBackend.restart(); TestAccounts.asha() }
    }
}
