package com.galbemex.app.ui.features.team

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier

/**
 * Builds the team screen's lazy list. Without a team it shows pending invites and the no-team
 * panel. With a team it shows an optional switcher, the hero, the tab row and the selected tab's
 * rows.
 */
class MyTeamListContent(
    private val record: MyTeamRecord?,
    private val state: MyTeamUiState,
    private val inviteAction: (TeamInviteRecord, Boolean) -> Unit,
    private val onCreate: () -> Unit,
    private val onJoin: () -> Unit,
    private val onHelp: () -> Unit,
    private val onSwitchTeam: (String) -> Unit,
    private val isManager: Boolean,
    private val onHeroClick: () -> Unit,
    private val selectedTab: MutableIntState,
    private val currentUserId: String,
    private val onPlayerTap: (MyTeamMemberRecord) -> Unit,
    private val onPlayerRemove: (MyTeamMemberRecord) -> Unit,
    private val onPlayerReplace: (MyTeamMemberRecord) -> Unit,
    private val onApplicationAccept: (TeamJoinApplication) -> Unit,
    private val onApplicationDecline: (TeamJoinApplication) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // Without a team, pending invites are listed above the no-team panel.
        if (record == null && state.invites.isNotEmpty()) {
            lazyListScope.item("inv-h") { Heading("Invites for you", state.invites.size.toString(), null) }
            val invites = state.invites
            lazyListScope.items(invites.size, { "inv-${invites[it].id}" }, ItemLookup(invites)) { index ->
                // onInvite goes through unwrapped, so every card shares one two-argument callback.
                InviteCard(invites[index], state.isProcessing, inviteAction, Modifier.animateItem())
            }
        }
        // Without a team the list ends at the "none" panel, because the switcher, hero and tabs
        // all need a record.
        if (record == null) {
            lazyListScope.item("none") { NoTeam("You're not on a team yet", state.isProcessing, onCreate, onJoin, onHelp) }
        } else {
            val id = record.id
            val teams = state.teams
            // Only the selected team's requests are listed.
            val applications = state.applications.filter { it.teamId == id }
            val invites = state.invites
            // The switcher only appears when there is another team to switch to.
            if (teams.size > 1) {
                lazyListScope.item("switch") { TeamSwitcher(state, onSwitchTeam) }
            }
            // Keying the hero by team id makes a different team a different item, so its per-item
            // state is not carried over from the previous team. The roster is read from state
            // each time the item runs.
            lazyListScope.item("hero-$id") { TeamHero(record, state.roster, isManager, onHeroClick) }
            // Tab order is fixed: 0 Roster, 1 Invites, and 2 Requests only when isManager
            // is true. A count is appended only when the list is non-empty, e.g. "Invites 3",
            // while an empty list shows just "Invites".
            val list = buildList {
                add("Roster")
                add(if (invites.isEmpty()) "Invites" else "Invites ${invites.size}")
                if (isManager) {
                    add(if (applications.isEmpty()) "Requests" else "Requests ${applications.size}")
                }
            }
            // The stored index can point past the current tabs, e.g. 2 after isManager
            // turns false. Clamping to lastIndex (1 there) keeps the branch choice in range, but
            // selectedTab itself is not rewritten here.
            val tab: Int = selectedTab.intValue.coerceIn(0, list.lastIndex)
            lazyListScope.item("tabs") { BottomNavTabs(list, tab, selectedTab) }
            // Any tab other than 0 or 1 is Requests, which can only be reached when
            // isManager added a third tab.
            if (tab != 0) {
                if (tab != 1) {
                    if (applications.isEmpty()) {
                        // The note's wording depends on openSlots. With none open it says the
                        // roster is full, otherwise it points to filling a slot with Replace.
                        lazyListScope.item("apps-empty") {
                            Note(if (state.openSlots.isEmpty()) "Your roster is full. Players who ask to join your team show up here." else "No one has asked to join yet. You can also invite a player straight into an open slot with Replace.")
                        }
                    } else {
                        lazyListScope.items(applications.size, { "app-${applications[it].id}" }, ItemLookup(applications)) { index ->
                            val application = applications[index]
                            ApplicationCard(
                                application,
                                state.isProcessing,
                                JoinApplicationAction(onApplicationDecline, application),
                                JoinApplicationAction(onApplicationAccept, application),
                                Modifier.animateItem()
                            )
                        }
                    }
                } else if (invites.isEmpty()) {
                    lazyListScope.item("inv-empty") { InvitesEmptyNote(isManager) }
                } else {
                    lazyListScope.items(invites.size, { "inv2-${invites[it].id}" }, ItemLookup(invites)) { index ->
                        InviteCard(invites[index], state.isProcessing, inviteAction, Modifier.animateItem())
                    }
                }
            } else {
                // The Roster tab is a heading plus one item holding the whole roster, keyed by
                // team id like the hero. Placeholders count as open slots, so 3 players and 2
                // placeholders show "3 of 5". The hint line is shown only to managers.
                lazyListScope.item("roster-h") {
                    val filled: Int = state.roster.count { !it.isPlaceholder }
                    Heading(
                        "Roster",
                        "$filled of ${state.roster.size}",
                        if (isManager) "Fill an open slot with Replace, or tap a player to manage them." else null,
                    )
                }
                lazyListScope.item("roster-$id") {
                    Roster(state, record, currentUserId, isManager, onPlayerTap, onPlayerReplace, onPlayerRemove)
                }
            }
        }
    }
}
