/*
 * Helpers the tournament tests call to drive the app and inspect the backend. UI steps match text
 * by substring and wait for it before acting. Data steps each open a fresh client to the backend's
 * MongoDB port and close it afterwards, so tests can call them at any point without setup.
 */
package com.galbemex.app.tournaments

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galbemex.app.LocalBackend
import com.galbemex.app.MainActivity
import com.galbemex.app.TestAccounts
import com.mongodb.client.MongoClients
import com.mongodb.client.model.Filters
import org.bson.Document
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Steps the tournaments tests share: tap and wait as a user, pick images, read the stand-in's data. */
fun ComposeTestRule.waitText(text: String, ms: Long = 20_000) =
    waitUntil(ms) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.tap(text: String) {
    waitText(text)
    // performScrollTo throws when the node has no scrollable ancestor, so its failure is swallowed
    // and the click still goes ahead.
    onAllNodesWithText(text, substring = true).onFirst().also { runCatching { it.performScrollTo() } }.performClick()
    waitForIdle()
}

/** Ticks the first [count] player boxes of the sheet's members step. */
fun ComposeTestRule.pickPlayers(count: Int) {
    waitUntil(15_000) { onAllNodes(isToggleable()).fetchSemanticsNodes().size >= count }
    // The wait above guarantees at least count toggles. The list is fetched again before each
    // click, so each index refers to the toggles as they are at that moment.
    repeat(count) { onAllNodes(isToggleable())[it].performClick() }
}

/** Answers the photo picker the app started with [count] PNG files, as the system picker would. */
fun ActivityScenario<MainActivity>.pickImages(count: Int) = onActivity { activity ->
    val uris = (1..count).map { n ->
        val file = File(activity.cacheDir, "shot$n.png")
        // PNG is lossless, so the quality of 100 is ignored; an 8×8 bitmap keeps each file tiny.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        Uri.fromFile(file)
    }
    // The first URI creates the clip and the rest are added as items, as a multi-select reply.
    // count must be at least 1, or uris[0] throws.
    val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
    val shadow = shadowOf(activity)
    // The picker must already have been started for a result, or there is no intent to answer.
    shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
}

fun launchAs(uid: String, name: String, pushTarget: String? = null): ActivityScenario<MainActivity> {
    TestAccounts.signIn(uid, uid.removePrefix("user-") + "@example.com", name)
    val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
    return ActivityScenario.launch(intent.apply { pushTarget?.let { putExtra("push_target", it) } })
}

/**
 * Home counts as loaded once the game's name appears anywhere on screen.
 */
fun ComposeTestRule.onHome(game: String = "Vanguard Royale") = waitUntil(30_000) {
    onAllNodes(hasText(game)).fetchSemanticsNodes().isNotEmpty()
}

/**
 * The client is closed when the block returns, so callers must materialise results inside it, as
 * stored does with toList.
 */
private fun <T> db(block: (com.mongodb.client.MongoDatabase) -> T): T =
    MongoClients.create("mongodb://127.0.0.1:${LocalBackend.mongoPort}").use { block(it.getDatabase("galbemex")) }

fun stored(collection: String, vararg eq: Pair<String, Any?>): List<Document> = db { d ->
    d.getCollection(collection).find(Filters.and(eq.map { Filters.eq(it.first, it.second) })).toList()
}

fun insertOnServer(collection: String, doc: Document) = db { it.getCollection(collection).insertOne(doc) }

/**
 * Only the listed fields of the document with this _id are set, and the rest are left as they are.
 * An unknown id changes nothing.
 */
fun setOnServer(collection: String, id: String, vararg fields: Pair<String, Any?>) = db { d ->
    d.getCollection(collection).updateOne(Filters.eq("_id", id), Document("\$set", Document(fields.toMap())))
}
