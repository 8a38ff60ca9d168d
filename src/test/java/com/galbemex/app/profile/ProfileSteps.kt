package com.galbemex.app.profile

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasScrollToIndexAction
import com.galbemex.app.LocalBackend
import com.galbemex.app.auth.AppRule
import com.galbemex.app.auth.waitForText
import com.galbemex.app.shell.waitForHome
import com.mongodb.client.MongoClients
import org.bson.Document

/** Small steps the profile, settings and update-gate tests share. */
fun AppRule.openProfile() {
    waitForHome()
    onNodeWithContentDescription("Player profile").performClick()
    waitForText("Edit profile")
}

/**
 * Scrolls the profile list to the node with [text] (or a row described by it) and taps it through
 * its click action (the shell's dock floats over the list's last rows).
 */
fun AppRule.tapRow(text: String) {
    val row = (hasText(text) or hasContentDescription(text, substring = true)) and hasClickAction()
    val profile = hasAnyDescendant(hasText("Edit profile") or hasText("Settings") or hasContentDescription("Sign out"))
    onNode(hasScrollToIndexAction() and profile).performScrollToNode(row)
    onNode(row).performSemanticsAction(SemanticsActions.OnClick)
    waitForIdle()
}

/** The document the backend stand-in holds in [collection] under [id]. */
fun stored(collection: String, id: String): Document? =
    MongoClients.create("mongodb://127.0.0.1:${LocalBackend.mongoPort}").use {
        it.getDatabase("galbemex").getCollection(collection).find(Document("_id", id)).first()
    }
