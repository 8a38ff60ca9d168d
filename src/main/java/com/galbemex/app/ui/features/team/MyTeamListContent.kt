package com.galbemex.app.ui.features.team

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.serialization.`RouteSerializerKt$$ExternalSyntheticLambda1`
import coil.util.ContinuationCallback
import com.galbemex.app.ui.features.auth.ItemKeySelector
import com.galbemex.app.ui.shell.AppDrawerContent
import com.galbemex.app.ui.shell.BottomNavTabs

/**
 * Builds the team screen's lazy list. Without a team it shows pending invites and the no-team
 * panel. With a team it shows an optional switcher, the hero, the tab row and the selected tab's
 * rows.
 */
class MyTeamListContent(
    private val record: MyTeamRecord?,
    private val state: MyTeamUiState,
    private val inviteAction: Function2<*, *, *>,
    private val onCreate: () -> Unit,
    private val onJoin: () -> Unit,
    private val onManage: () -> Unit,
    private val onSwitchTeam: (String) -> Unit,
    private val showApplications: Boolean,
    private val onHeroClick: () -> Unit,
    private val selectedTab: ParcelableSnapshotMutableIntState,
    private val teamName: String,
    private val onPlayerTap: (MyTeamMemberRecord) -> Unit,
    private val onPlayerRemove: (MyTeamMemberRecord) -> Unit,
    private val onPlayerReplace: (MyTeamMemberRecord) -> Unit,
    private val onApplicationAccept: Function1<*, *>,
    private val onApplicationDecline: Function1<*, *>
) : Function1<LazyListIntervalContent, Unit> {
    override fun invoke(lazyListScope: LazyListIntervalContent) {
        // Without a team, pending invites are listed above the no-team panel.
        if (record == null && state.invites.isNotEmpty()) {
            val headerContent = MyTeamNoteItem(state, 0)
            lazyListScope.item("inv-h", content = ComposableLambdaImpl(headerContent, true, -1736892197))
            val invites = state.invites
            val keySelector = ItemKeySelector(26)
            val size = invites.size
            val keys = ContinuationCallback(11, keySelector, invites)
            val contentTypes = ListContentType(0, invites)
            val itemContent = InviteItemContent(invites, state, inviteAction, 0)
            lazyListScope.items(size, keys, contentTypes, ComposableLambdaImpl(itemContent, true, 802480018))
        }
        // Without a team the list ends at the "none" panel, because the switcher, hero and tabs
        // all need a record.
        if (record == null) {
            val noTeamContent = AppDrawerContent(state, onCreate, onJoin, onManage, 8)
            lazyListScope.item("none", content = ComposableLambdaImpl(noTeamContent, true, 1942427588))
        } else {
            val id = record.id
            val teams = state.teams
            val applications = state.applications
            val invites = state.invites
            // The switcher only appears when there is another team to switch to.
            if (teams.size > 1) {
                val switchContent = `RouteSerializerKt$$ExternalSyntheticLambda1`(12, state, onSwitchTeam)
                lazyListScope.item("switch", content = ComposableLambdaImpl(switchContent, true, 1866589027))
            }
            val heroContent = TeamHeroItem(record, state, showApplications, onHeroClick)
            // Keying the hero by team id makes a different team a different item, so its per-item
            // state is not carried over from the previous team.
            lazyListScope.item("hero-$id", content = ComposableLambdaImpl(heroContent, true, 1448764502))
            // Tab order is fixed: 0 Roster, 1 Invites, and 2 Requests only when showApplications
            // is true. A count is appended only when the list is non-empty, e.g. "Invites 3",
            // while an empty list shows just "Invites".
            val list = buildList {
                add("Roster")
                add(if (invites.isEmpty()) "Invites" else "Invites ${invites.size}")
                if (showApplications) {
                    add(if (applications.isEmpty()) "Requests" else "Requests ${applications.size}")
                }
            }
            // The stored index can point past the current tabs, e.g. 2 after showApplications
            // turns false. Clamping to lastIndex (1 there) keeps the branch choice in range, but
            // selectedTab itself is not rewritten here.
            val tab: Int = selectedTab.intValue.coerceIn(0, list.lastIndex)
            val tabsContent = BottomNavTabs(list, tab, selectedTab)
            lazyListScope.item("tabs", content = ComposableLambdaImpl(tabsContent, true, 1046833279))
            // Any tab other than 0 or 1 is Requests, which can only be reached when
            // showApplications added a third tab.
            if (tab != 0) {
                if (tab != 1) {
                    if (applications.isEmpty()) {
                        val emptyContent = MyTeamNoteItem(state, 1)
                        lazyListScope.item(
                            "apps-empty",
                            content = ComposableLambdaImpl(emptyContent, true, 1594046266)
                        )
                    } else {
                        val keySelector = ItemKeySelector(25)
                        val size = applications.size
                        val keys = ContinuationCallback(10, keySelector, applications)
                        val contentTypes = ListContentType(5, applications)
                        val itemContent = ApplicationItemContent(
                            applications,
                            state,
                            onApplicationAccept,
                            onApplicationDecline
                        )
                        lazyListScope.items(size, keys, contentTypes, ComposableLambdaImpl(itemContent, true, 802480018))
                    }
                } else if (invites.isEmpty()) {
                    val emptyContent = InvitesEmptyNote(showApplications, 0)
                    lazyListScope.item(
                        "inv-empty",
                        content = ComposableLambdaImpl(emptyContent, true, -1044362150)
                    )
                } else {
                    val keySelector = ItemKeySelector(27)
                    val size = invites.size
                    val keys = ContinuationCallback(12, keySelector, invites)
                    val contentTypes = ListContentType(6, invites)
                    val itemContent = InviteItemContent(invites, state, inviteAction, 1)
                    lazyListScope.items(size, keys, contentTypes, ComposableLambdaImpl(itemContent, true, 802480018))
                }
            } else {
                // The Roster tab is a heading plus one item holding the whole roster, keyed by
                // team id like the hero.
                val headingContent = MyTeamItemContent(state, showApplications, 0)
                lazyListScope.item(
                    "roster-h",
                    content = ComposableLambdaImpl(headingContent, true, 1712007006)
                )
                val rosterContent = RosterItemContent(
                    state,
                    record,
                    teamName,
                    showApplications,
                    onPlayerTap,
                    onPlayerRemove,
                    onPlayerReplace
                )
                lazyListScope.item("roster-$id", content = ComposableLambdaImpl(rosterContent, true, -726911481))
            }
        }
    }
}
