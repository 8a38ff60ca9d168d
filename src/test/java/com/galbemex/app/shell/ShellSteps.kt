package com.galbemex.app.shell

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.junit4.ComposeTestRule
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Small steps the shell, route and help/about tests share. */
fun ComposeTestRule.waitForDesc(desc: String, timeoutMs: Long = 30_000) =
    waitUntil(timeoutMs) { onAllNodes(hasContentDescription(desc, substring = true)).fetchSemanticsNodes().isNotEmpty() }

/** Waits for a text no tap target carries (a title or body text, not a drawer row). */
fun ComposeTestRule.waitForLabel(text: String, timeoutMs: Long = 30_000) =
    waitUntil(timeoutMs) { onAllNodes(hasText(text) and !hasClickAction()).fetchSemanticsNodes().isNotEmpty() }

/** Waits for Home (the dock's first tab), the landing of a signed-in, onboarded user. */
fun ComposeTestRule.waitForHome() = waitForDesc("Tournaments and scrims")

/** Opens the drawer from the top bar menu and taps the row (or player card) with [label]. */
fun ComposeTestRule.drawerTo(label: String) {
    onNodeWithContentDescription("Open menu").performClick()
    onNode(hasText(label) and hasClickAction()).performScrollTo().performClick()
    waitForIdle()
}

/** The latest activity the app asked Android to start (an e-mail, a link, a share), or null if none since the last call. */
fun startedIntent(): Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList().firstOrNull()

/** Reports a validated, unmetered Wi-Fi network to whoever listens (Robolectric's own network has no capabilities). */
fun connectWifi() {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        .forEach { shadowOf(caps).addCapability(it) }
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
    shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, caps) }
}
