package com.galbemex.app.team

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.galbemex.app.MainActivity
import com.galbemex.app.TestAccounts
import com.galbemex.app.account.waitFor
import com.galbemex.app.auth.backend
import com.galbemex.app.shell.drawerTo
import com.galbemex.app.shell.waitForHome
import com.mongodb.client.model.Filters
import org.bson.Document
import org.robolectric.shadows.ShadowToast

/** Steps of the team and inbox tests. Sheets are windows of their own and rows sit under the dock,
 *  so taps go through the click action of a placed node. */
private val placed = SemanticsMatcher("placed") { it.layoutInfo.isPlaced }

fun ComposeTestRule.press(text: String) = pressNode(hasText(text, substring = true))

private fun ComposeTestRule.pressNode(matcher: SemanticsMatcher) {
    val node = matcher and hasClickAction() and placed
    waitFor { onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(node).onFirst().performSemanticsAction(SemanticsActions.OnClick)
}

/** Scrolls the placed list to the item [key] and taps its menu row [text] (announced by its description). */
fun ComposeTestRule.pressListRow(key: String, text: String) {
    onAllNodes(hasScrollToKeyAction() and placed).onFirst().performScrollToKey(key)
    pressNode(hasContentDescription(text) and hasAnyAncestor(hasScrollToKeyAction()))
}

fun ComposeTestRule.enter(text: String) = onAllNodes(hasSetTextAction() and placed).onFirst().performTextReplacement(text)

fun ComposeTestRule.waitToast(text: String) = runCatching { waitFor { ShadowToast.getTextOfLatestToast()?.contains(text) == true } }
    .getOrElse { throw AssertionError("Last toast: ${ShadowToast.getTextOfLatestToast()}", it) }

/** Signs the seeded user [uid] in (as on an earlier run), starts MainActivity and opens My team. */
fun ComposeTestRule.myTeamAs(uid: String, email: String, name: String): ActivityScenario<MainActivity> {
    TestAccounts.signIn(uid, email, name)
    return ActivityScenario.launch(MainActivity::class.java).also {
        waitForHome()
        drawerTo("My team")
    }
}

fun stored(collection: String, vararg eq: Pair<String, Any?>): List<Document> =
    backend(collection) { it.find(Filters.and(eq.map { (k, v) -> Filters.eq(k, v) })).toList() }
