package com.galbemex.app.account

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.galbemex.app.LocalBackend
import com.mongodb.client.MongoClients
import com.mongodb.client.MongoDatabase
import org.bson.Document
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Shared steps of the My matches, Wallet and Academy tests. Tabs composed earlier stay in the
 *  tree unplaced, so only placed nodes count. */
private val placed = SemanticsMatcher("placed") { it.layoutInfo.isPlaced }

private fun shown(text: String, exact: Boolean) =
    (hasText(text, substring = !exact) or hasContentDescription(text, substring = !exact)) and placed

fun ComposeTestRule.count(text: String, exact: Boolean = false) = onAllNodes(shown(text, exact)).fetchSemanticsNodes().size

fun ComposeTestRule.has(text: String, exact: Boolean = false) = count(text, exact) > 0

/** Waits for [done] while the app's clock moves on (Robolectric's stands still between steps,
 *  and scroll-idle waits read it). */
fun ComposeTestRule.waitFor(ms: Long = 20_000, done: () -> Boolean) =
    waitUntil(ms) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); done() }

fun ComposeTestRule.waitText(text: String, ms: Long = 20_000) = waitFor(ms) { has(text) }

fun ComposeTestRule.tap(text: String, exact: Boolean = false) {
    waitFor { has(text, exact) }
    onAllNodes(shown(text, exact)).onFirst().performClick()
}

fun ComposeTestRule.openTab(tab: String) {
    waitUntil(30_000) { onAllNodes(hasContentDescription(tab)).fetchSemanticsNodes().isNotEmpty() }
    tap(tab, exact = true)
}

fun ComposeTestRule.type(field: String, text: String) = onAllNodes(hasContentDescription(field) and placed).onFirst().performTextReplacement(text)

fun ComposeTestRule.pullToRefresh() = onAllNodes(hasScrollToIndexAction() and placed).onFirst().performTouchInput { swipeDown() }

/** Lets view-model time (main looper delays) pass in 5 s steps until [done]. */
fun ComposeTestRule.passTimeUntil(done: () -> Boolean) = waitUntil(120_000) { ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); done() }

/** The stand-in's data (what the server holds). */
fun <T> server(block: (MongoDatabase) -> T): T =
    MongoClients.create("mongodb://127.0.0.1:${LocalBackend.mongoPort}").use { block(it.getDatabase("galbemex")) }

fun insert(collection: String, vararg fields: Pair<String, Any?>) = server { it.getCollection(collection).insertOne(Document(mapOf(*fields))) }
