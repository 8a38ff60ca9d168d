/*
 * Fills the profile LazyColumn when invoked with its LazyListIntervalContent. Items are added in
 * display order, and each is keyed by a fixed string so the list keeps its identity across
 * recompositions. The captured states and actions are routed to the item that uses them. The
 * readiness card appears only when a score below 100 is present.
 */
package com.galbemex.app.ui.features.profile

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.serialization.`RouteSerializerKt$$ExternalSyntheticLambda1`
import com.galbemex.app.data.model.ReadinessStatus
import com.galbemex.app.ui.features.help.HelpScreenLambda5
import com.galbemex.app.ui.features.help.HelpScreenLambda7
import com.galbemex.app.ui.shell.AppDrawerLambda1
import com.galbemex.app.ui.theme.RedwinndColors

// Builds the items of the profile LazyColumn.
class ProfileScreenLambda3(
    val capturedReadinessState: ReadinessStatus?,
    val capturedOnHelpSelected: MutableState<Any?>,
    val capturedShowLoading: MutableState<Any?>,
    val capturedCookies: RedwinndColors,
    val capturedOnLogout: () -> Unit,
    val capturedOnOpenAnnouncements: () -> Unit,
    capturedMenuExpanded: MutableState<Any?>,
    val capturedOnOpenCompete: () -> Unit,
    val capturedOnOpenGroupDesignerMonetization: () -> Unit,
    val capturedOnOpenPrivacy: () -> Unit,
    val capturedOnOpenUpdatesChangelog: () -> Unit,
    val capturedOnCompleteQualifier: MutableState<Any?>
) : (Any?) -> Unit {
    /**
     * The menu-expanded state is held here as a read-only State, so these items can read it but
     * never assign it.
     */
    val capturedMenuExpanded: State<Any?> = capturedMenuExpanded

    override fun invoke(scopeArg: Any?) {
        val content = scopeArg as LazyListIntervalContent
        // The same capturedShowLoading state goes to both the card item and the readiness item.
        val state = capturedShowLoading
        content.item("card", null, ComposableLambdaImpl(HelpScreenLambda5(capturedOnHelpSelected, state, 1), true, 354320029))
        // ── Readiness card (only when score < 100) ──────────────
        val status = capturedReadinessState
        // The readiness card is added only when a status exists and its score is below 100. A
        // score of 85 adds the card, while a score of 100 or a null status leaves it out.
        if (status != null && status.score < 100) {
            content.item("readiness", null, ComposableLambdaImpl(`RouteSerializerKt$$ExternalSyntheticLambda1`(10, status, state), true, -1521707294))
        }
        val colors = capturedCookies
        // The money item receives the colors along with the logout and announcements actions. It
        // also receives the menu-expanded state read-only.
        content.item("money", null, ComposableLambdaImpl(AppDrawerLambda1(colors, capturedOnLogout, capturedOnOpenAnnouncements, capturedMenuExpanded, 6), true, 1295251846))
        // The compete row uses ProfileScreenLambda13 variant 0 to render a two-row menu group for
        // the compete and monetization actions.
        content.item("compete", null, ComposableLambdaImpl(ProfileScreenLambda13(capturedOnOpenCompete, capturedOnOpenGroupDesignerMonetization, 0), true, -1202264987))
        // ── Settings ──────────────────────────────────────────────
        content.item("settings-label", null, settingsLabelContent)
        content.item("settings", null, settingsContent)
        // ── App ───────────────────────────────────────────────────
        content.item("app", null, ComposableLambdaImpl(ProfileScreenLambda13(capturedOnOpenPrivacy, capturedOnOpenUpdatesChangelog, 1), true, -104880894))
        // ── Sign-out ──────────────────────────────────────────────
        content.item("logout", null, ComposableLambdaImpl(HelpScreenLambda7(colors, capturedOnCompleteQualifier, 2), true, 1692569569))
    }
}
