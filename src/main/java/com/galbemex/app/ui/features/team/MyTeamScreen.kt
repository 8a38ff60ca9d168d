/*
 * Shows the My team screen. It collects MyTeamViewModel's uiState, works out whether the current
 * user leads the selected team, and builds a MyTeamListContent of callbacks that MyTeamContent
 * runs inside its LazyColumn ahead of two menu cards. Which bottom sheet is open is a single
 * nullable TeamSheet in screen state: list callbacks and sheet rows write a TeamSheet value, the
 * `when` block renders the matching sheet, and dismissing sets it back to null and clears the
 * player search. Actions reach the view model through callback objects and lambdas that share the
 * onSuccess and onError handlers. Most list parts and sheet frames take their data and callbacks
 * as parameters; ApproveSheet and InvitePlayerSheet keep their own selection and query state.
 */
package com.galbemex.app.ui.features.team

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.PersonRemove
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import coil.compose.AsyncImage
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.navigation.About
import com.galbemex.app.ui.navigation.Help
import com.galbemex.app.ui.navigation.Leaderboard
import com.galbemex.app.ui.navigation.MyTeam
import com.galbemex.app.ui.navigation.Route
import com.galbemex.app.ui.theme.LocalRedwinndColors
import kotlinx.coroutines.launch

// ════════════════════════════════════════════════════════════════════════════════
//  My team: the screen, its list and its sheets
// ════════════════════════════════════════════════════════════════════════════════

/**
 * The My team screen. [onNavigate] opens the menu cards' destinations; without it they do nothing.
 */
@Composable
fun MyTeamScreen(onNavigate: ((Route) -> Unit)? = null, viewModel: MyTeamViewModel = hiltViewModel()) {
    // Every new uiState recomposes the whole screen, including any open sheet, so sheets always
    // show the latest isProcessing and search results.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on the haptic feedback instance, so one Haptics object is reused across
    // recompositions.
    val haptics = rememberTeamHaptics(LocalHapticFeedback.current)
    // Null means no sheet is open. Only one sheet can be open at a time, because opening another
    // replaces this value. Plain remember means an open sheet is not restored after activity
    // recreation.
    val sheet = remember { mutableStateOf<TeamSheet?>(null) }
    // rememberSaveable, unlike the sheet state, keeps the chosen tab across activity recreation.
    // Index 0 is the first tab.
    val selectedTab = rememberSaveable { mutableIntStateOf(0) }
    // Read by ManageSheet as `reported` and handed to ReportTeamAction. It is not reset when the
    // sheet closes, so reopening Team options still shows the thanks line.
    val showReport = remember { mutableStateOf(false) }
    // A success closes the open sheet; a failure keeps it open so the user can try again.
    val onSuccess: (String) -> Unit = { msg ->
        haptics.success()
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        sheet.value = null
    }
    val onError: (String) -> Unit = { msg ->
        haptics.failure()
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
    // A snapshot of the selected team for this composition. Every lambda below that needs a team
    // either checks this value for null or sits in a branch that already did.
    val team = state.team
    val currentUserId = viewModel.getCurrentUserId()
    // The leader manages the team: roster slots, requests, rename, invite codes and disband. Anyone
    // else, including an owner who handed the lead on, may leave.
    val isManager = team != null && team.leaderId == currentUserId

    // Built anew on each recomposition. A player tap opens the slot sheet only for the manager and
    // does nothing for anyone else. Removal is a no-op while team is null. Declining a request
    // launches in viewModelScope, so the call is tied to the view model's lifetime, not to this
    // composition.
    MyTeamContent(
        state = state,
        content = MyTeamListContent(
            record = team,
            state = state,
            inviteAction = { invite, accept -> MyTeamScreenLambda3(viewModel, onSuccess, onError, 1)(invite, accept) },
            onCreate = { sheet.value = TeamSheet.Create },
            onJoin = { sheet.value = TeamSheet.JoinCode },
            onHelp = { onNavigate?.invoke(Help) },
            onSwitchTeam = viewModel::select,
            isManager = isManager,
            onHeroClick = { sheet.value = TeamSheet.Manage },
            selectedTab = selectedTab,
            currentUserId = currentUserId,
            onPlayerTap = { m -> if (isManager) sheet.value = TeamSheet.Slot(m) },
            onPlayerRemove = { m -> if (team != null) MyTeamScreenLambda12(TeamSheet.Slot(m), viewModel, team, onSuccess, onError, sheet, 1)() },
            onPlayerReplace = MyTeamScreenLambda1(isManager, sheet, 1),
            onApplicationAccept = { app -> sheet.value = TeamSheet.Approve(app) },
            onApplicationDecline = { app -> viewModel.viewModelScope.launch { viewModel.rejectApplication(app.id, onSuccess, onError) } },
        ),
        onRetry = viewModel::refresh,
        onNavigate = { route -> onNavigate?.invoke(route) },
    )

    val colors = LocalRedwinndColors.current
    // Runs for every sheet, not only the invite sheet, so the search is cleared whichever sheet
    // closes.
    val onDismiss = { sheet.value = null; viewModel.clearSearch() }
    // When a branch needs the team and team is null, it renders nothing but leaves sheet.value
    // set, so that sheet shows up again once a team is loaded.
    when (val s = sheet.value) {
        null -> Unit
        TeamSheet.Create -> BottomSheet("Create a team", "Pick a name and the game you play together.", onDismiss) {
            // Remembered inside the sheet content, so the name and game are reset each time the
            // Create sheet is closed and opened again.
            val teamName = remember { mutableStateOf("") }
            val selectedGame = remember { mutableStateOf<String?>(null) }
            // Games are passed as (id, name) pairs, and isProcessing disables the form while a
            // request is running.
            CreateTeamForm(colors, state.isProcessing, state.games.map { it.id to it.name }, MyTeamScreenLambda3(viewModel, onSuccess, onError, 0), teamName, selectedGame)
        }
        // The join sheet does not depend on a team, so it can open from the no-team panel.
        TeamSheet.JoinCode -> TextEntrySheet(
            title = "Join with a code", initial = "", label = "Invite code", placeholder = "For example, K7QX2M",
            helper = "Ask your team leader for the team's invite code.", saveLabel = "Join team", busy = state.isProcessing,
            onDismiss = onDismiss, onSave = JoinTeamCallback(viewModel, onSuccess, onError),
        )
        // Rename replaces this sheet with the rename sheet instead of stacking it on top.
        TeamSheet.Manage -> if (team != null) ManageSheet(
            isManager,
            { sheet.value = TeamSheet.RenameTeam },
            {
                viewModel.viewModelScope.launch {
                    // The share sheet opens only once the view model hands back a code; a failure
                    // goes to onError.
                    viewModel.newInviteCode(team, { code ->
                        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Join ${team.name} with invite code $code")
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is
                        // not an Activity.
                        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }, onError)
                }
            },
            confirm(isManager, team, viewModel, onSuccess, onError, sheet),
            onDismiss,
            report = if (isManager) null else ReportTeamAction(viewModel, team, onError, showReport),
            reported = showReport.value,
        )
        // Pre-filled with the current team name.
        TeamSheet.RenameTeam -> if (team != null) TextEntrySheet(
            title = "Rename team", initial = team.name, label = "Team name", placeholder = "For example, Night Owls",
            helper = "Everyone on the team sees the new name.", saveLabel = "Save", busy = state.isProcessing,
            onDismiss = onDismiss, onSave = MyTeamSheetCallback(viewModel, team, onSuccess, onError, 8),
        )
        is TeamSheet.Slot -> if (team != null) BottomSheet(s.member.userName.ifBlank { "Open slot" }, null, onDismiss) {
            // A slot with a blank name is titled "Open slot". The invite and rename rows are built
            // from the slot and the sheet state, and they show for every slot.
            TeamMenuRows(OpenInvite(s, sheet), OpenRename(s, sheet))
            // A real player other than the leader can be made leader or removed.
            if (!s.member.isPlaceholder && s.member.userId != team.leaderId) {
                HorizontalDivider(Modifier.padding(vertical = 6.dp), color = colors.hairline)
                // Make leader and Remove are built from the same constructor with final arguments
                // 0 and 1.
                SheetRow(Icons.Outlined.Star, "Make leader", "They manage the roster and approve players", onClick = MyTeamScreenLambda12(s, viewModel, team, onSuccess, onError, sheet, 0))
                // Remove uses the same arguments as the roster's onPlayerRemove, so the sheet row
                // and the trailing button take one path.
                SheetRow(Icons.Outlined.PersonRemove, "Remove from team", "Their slot opens up for someone else", colors.primaryText, onClick = MyTeamScreenLambda12(s, viewModel, team, onSuccess, onError, sheet, 1))
            }
        }
        is TeamSheet.Invite -> if (team != null) InvitePlayerSheet(
            s.slot, state.searchResults, state.isProcessing, state.searching,
            { player -> MyTeamScreenLambda14(viewModel, team, s, MyTeamSheetCallback(haptics, context, viewModel, sheet, 6), onError, 0)(player) },
            onDismiss, viewModel::search,
        )
        is TeamSheet.RenameSlot -> if (team != null) TextEntrySheet(
            title = "Rename slot", initial = s.slot.userName, label = "Slot name", placeholder = "For example, Sniper",
            helper = "The name shows on the roster until a player takes the slot.", saveLabel = "Save", busy = state.isProcessing,
            onDismiss = onDismiss, onSave = { name -> MyTeamScreenLambda14(viewModel, team, s, onSuccess, onError, 1)(name) },
        )
        is TeamSheet.Approve -> ApproveSheet(s.application, ArrayList(state.openSlots), state.isLoading, onDismiss, MyTeamSheetCallback(viewModel, s, onSuccess, onError, 7))
        is TeamSheet.Confirm -> ConfirmSheet(s.title, s.body, s.action, state.isProcessing, s.run, onDismiss)
    }
}

/**
 * Each caller remembers its own Haptics. The screen and TeamSwitcher therefore hold separate
 * instances built from the same feedback.
 */
@Composable
private fun rememberTeamHaptics(feedback: HapticFeedback) = remember(feedback) { Haptics(feedback) }

/**
 * The screen body: a spinner on the first load, the error with a retry when nothing loaded, else
 * the team list followed by the Help/About and My team/Leaderboard menu cards.
 */
@Composable
fun MyTeamContent(
    state: MyTeamUiState,
    content: MyTeamListContent,
    onRetry: () -> Unit,
    onNavigate: (Route) -> Unit,
) {
    val colors = LocalRedwinndColors.current
    val error = state.error
    Box(Modifier.fillMaxSize().background(colors.background)) {
        // The spinner shows only while loading with no teams and no invites. A refresh that starts
        // after data has arrived keeps the list on screen.
        if (state.isLoading && state.teams.isEmpty() && state.invites.isEmpty()) {
            CircularProgressIndicator(Modifier.align(Alignment.Center), colors.primary)
        } else if (error != null && state.teams.isEmpty()) {
            Column(Modifier.align(Alignment.Center).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(error, color = colors.textSecondary, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
                Spacer(Modifier.height(16.dp))
                RwButton(text = "Try again", onClick = onRetry, kind = ButtonKind.Secondary)
            }
        } else {
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Runs the list content with this LazyListScope as its receiver, so its items come
                // before the two menu cards.
                content(this)
                // Item keys must be unique within the LazyColumn, so the list content must not use
                // "menu-help" or "menu-tools".
                item("menu-help") { MenuCard { TeamHelpMenuRows({ onNavigate(Help) }, { onNavigate(About.INSTANCE) }) } }
                // Opens the MyTeam route from inside the My team screen.
                item("menu-tools") { MenuCard { TeamToolMenuRows({ onNavigate(MyTeam.INSTANCE) }, { onNavigate(Leaderboard.INSTANCE) }) } }
            }
        }
    }
}

@Composable
private fun MenuCard(content: @Composable ColumnScope.() -> Unit) {
    val colors = LocalRedwinndColors.current
    Column(Modifier.fillMaxWidth().clip(MaterialTheme.shapes.large).background(colors.surface), content = content)
}

// ── List parts ───────────────────────────────────────────────────────────────────

/** A section heading with a count and an optional hint line. */
@Composable
internal fun Heading(title: String, count: String, hint: String?) {
    // The count is a ready-made string, so the caller chooses its format.
    val colors = LocalRedwinndColors.current
    Column(Modifier.fillMaxWidth().padding(top = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, color = colors.textPrimary, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.width(8.dp))
            Text(count, color = colors.textMuted, style = MaterialTheme.typography.labelLarge)
        }
        // A null hint leaves out the second line. An empty string still adds an empty Text.
        if (hint != null) Text(hint, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
    }
}

/** A quiet note in a raised panel. */
@Composable
internal fun Note(text: String) {
    val colors = LocalRedwinndColors.current
    Text(
        text,
        Modifier.fillMaxWidth().clip(MaterialTheme.shapes.large).background(colors.surfaceRaised).padding(16.dp),
        colors.textSecondary,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/** The panel shown without a team: create one, or join with a code. */
@Composable
internal fun NoTeam(title: String, busy: Boolean, onCreate: () -> Unit, onJoin: () -> Unit, onHelp: () -> Unit) {
    // busy disables both buttons, but the help link stays active.
    val colors = LocalRedwinndColors.current
    Column(
        Modifier.fillMaxWidth().clip(MaterialTheme.shapes.large).background(colors.surface).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = colors.textPrimary, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Spacer(Modifier.height(6.dp))
        Text("Create a team for your game, or join one with an invite code.", color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        RwButton(text = "Create a team", onClick = onCreate, modifier = Modifier.fillMaxWidth(), kind = ButtonKind.Primary, size = ButtonSize.Large, enabled = !busy)
        Spacer(Modifier.height(8.dp))
        RwButton(text = "Join with a code", onClick = onJoin, modifier = Modifier.fillMaxWidth(), kind = ButtonKind.Secondary, enabled = !busy)
        TextButton(onClick = onHelp) { Text("How teams work", color = colors.primaryText) }
    }
}

/** Chips to switch between the user's teams. */
@Composable
internal fun TeamSwitcher(state: MyTeamUiState, onSwitchTeam: (String) -> Unit) {
    val haptics = rememberTeamHaptics(LocalHapticFeedback.current)
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // One chip per team, selected by matching id. A blank team name falls back to the game
        // name.
        for (record in state.teams) {
            FilterChip(
                selected = record.id == state.selectedTeamId,
                onClick = SelectAction(state.isProcessing, haptics, onSwitchTeam, record),
                label = { Text(record.name.ifBlank { record.gameName }, maxLines = 1) },
            )
        }
    }
}

/** The current team's card; tapping it opens the manage sheet. */
@Composable
internal fun TeamHero(record: MyTeamRecord, roster: List<MyTeamMemberRecord>, isManager: Boolean, onHeroClick: () -> Unit) {
    val colors = LocalRedwinndColors.current
    Row(
        Modifier.fillMaxWidth().clip(MaterialTheme.shapes.large).background(colors.surface).clickable(onClick = onHeroClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(56.dp).clip(CircleShape).background(colors.surfaceRaised), contentAlignment = Alignment.Center) {
            // Without a logo, the first letter of the name is shown in upper case. A blank name
            // shows "T".
            if (record.logoUrl.isNotBlank()) AsyncImage(record.logoUrl, null, Modifier.fillMaxSize())
            else Text(record.name.take(1).uppercase().ifBlank { "T" }, color = colors.textPrimary, style = MaterialTheme.typography.titleLarge)
        }
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            Text(record.name, color = colors.textPrimary, style = MaterialTheme.typography.titleLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(
                listOf(record.gameName, "${roster.count { !it.isPlaceholder }} players").filter { it.isNotBlank() }.joinToString(" · "),
                color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Only the wording changes with the role; the tap always calls onHeroClick.
        Text(if (isManager) "Manage" else "Options", color = colors.primaryText, style = MaterialTheme.typography.labelLarge)
    }
}

/** The tab row of the team list; a tap writes the tab into [selectedTab]. */
@Composable
internal fun BottomNavTabs(list: List<String>, tab: Int, selectedTab: MutableIntState) {
    // Keyed on the state holder, so the setter is rebuilt only when a different MutableIntState is
    // passed. The row shows `tab`, not selectedTab's current value.
    val onSelect = remember(selectedTab) { intSetter(selectedTab) }
    PrimaryTabRow(selectedTabIndex = tab, containerColor = LocalRedwinndColors.current.background) {
        list.forEachIndexed { index, label ->
            Tab(selected = index == tab, onClick = { onSelect(index) }, text = { Text(label, maxLines = 1) })
        }
    }
}

/** A member's round avatar: the photo, else the initials. */
@Composable
internal fun MemberAvatar(member: MyTeamMemberRecord) {
    val colors = LocalRedwinndColors.current
    Box(Modifier.size(40.dp).clip(CircleShape).background(colors.surfaceRaised), contentAlignment = Alignment.Center) {
        if (member.userAvatar.isNotBlank()) AsyncImage(member.userAvatar, null, Modifier.fillMaxSize())
        else Text(
            member.userName.trim().split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }.ifBlank { "?" },
            color = colors.textMuted, style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * The roster: one row per slot. Managers open a slot's sheet with a tap, fill an open slot with
 * Replace and remove a player with the trailing button.
 */
@Composable
internal fun Roster(
    members: List<MyTeamMemberRecord>, leaderId: String, currentUserId: String, canManage: Boolean,
    onOpen: (MyTeamMemberRecord) -> Unit, onClaim: (MyTeamMemberRecord) -> Unit, onRemove: (MyTeamMemberRecord) -> Unit,
) {
    val colors = LocalRedwinndColors.current
    Column(Modifier.fillMaxWidth().clip(MaterialTheme.shapes.large).background(colors.surface)) {
        members.forEachIndexed { index, member ->
            if (index > 0) HorizontalDivider(Modifier.padding(start = 68.dp), color = colors.hairline)
            // Rows are clickable only when canManage is true.
            Row(
                Modifier.fillMaxWidth().clickable(enabled = canManage, onClick = MemberAction(onOpen, member)).padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MemberAvatar(member)
                Spacer(Modifier.width(14.dp))
                Column(Modifier.weight(1f)) {
                    Text(member.userName.ifBlank { "Open slot" }, color = if (member.isPlaceholder) colors.textMuted else colors.textPrimary, style = MaterialTheme.typography.titleSmall, maxLines = 1)
                    // Checked in order: open slot first, then leader, then any role containing
                    // "sub" in any case (for example "SUB" or "Substitute"), else Player.
                    val role = when {
                        member.isPlaceholder -> "Open slot"
                        member.userId == leaderId -> "Leader"
                        member.role.contains("sub", true) -> "Substitute"
                        else -> "Player"
                    }
                    // Example: the current user as a substitute reads "Substitute · You". Open
                    // slots never get the suffix.
                    Text(if (member.userId == currentUserId && !member.isPlaceholder) "$role · You" else role, color = colors.textMuted, style = MaterialTheme.typography.bodySmall)
                }
                // Managers get Replace on open slots and a remove button on other players. There
                // is no remove button on the leader's row or the manager's own row, and
                // non-managers get no trailing control.
                if (canManage && member.isPlaceholder) {
                    TextButton(onClick = MemberAction(onClaim, member)) { Text("Replace", color = colors.primaryText) }
                } else if (canManage && member.userId != leaderId && member.userId != currentUserId) {
                    IconButton(onClick = MemberAction(onRemove, member)) {
                        Icon(Icons.Outlined.PersonRemove, contentDescription = "Remove ${member.userName}", tint = colors.textMuted)
                    }
                }
            }
        }
    }
}

/** An invite to the user: the team, who sent it, and accept / decline. */
@Composable
internal fun InviteCard(record: TeamInviteRecord, busy: Boolean, onInvite: (TeamInviteRecord, Boolean) -> Unit, modifier: Modifier = Modifier) {
    // Blank parts such as a missing sender are dropped later by DecisionCard.
    val line = listOf(record.gameName, if (record.fromName.isNotBlank()) "from ${record.fromName}" else "", record.slotName)
    // Decline calls onInvite with false and Accept calls it with true.
    DecisionCard(record.teamName.ifBlank { "A team" }, line, record.message, busy, "Accept", InviteDecisionAction(onInvite, record, false), InviteDecisionAction(onInvite, record, true), modifier)
}

/** A request to join the team: the applicant, their note, and decline / approve. */
@Composable
internal fun ApplicationCard(application: TeamJoinApplication, busy: Boolean, onDecline: () -> Unit, onApprove: () -> Unit, modifier: Modifier = Modifier) {
    // Falls back from the display name to the username, and then to "Player".
    val title = application.applicantDisplayName.ifBlank { application.applicantUsername.ifBlank { "Player" } }
    // The "@" is added only when there is a username, so a blank one leaves an empty part that is
    // dropped.
    val line = listOf(if (application.applicantUsername.isNotBlank()) "@${application.applicantUsername}" else "", application.applicantInGameName)
    DecisionCard(title, line, application.message, busy, "Approve", onDecline, onApprove, modifier)
}

/** The invite and request card: a title, a detail line of the non-blank [parts], the note, and Decline beside [acceptLabel]. */
@Composable
private fun DecisionCard(title: String, parts: List<String>, message: String, busy: Boolean, acceptLabel: String, onDecline: () -> Unit, onAccept: () -> Unit, modifier: Modifier) {
    val colors = LocalRedwinndColors.current
    Column(modifier.fillMaxWidth().clip(MaterialTheme.shapes.large).background(colors.surface).padding(16.dp)) {
        Text(title, color = colors.textPrimary, style = MaterialTheme.typography.titleMedium)
        // Example: ["Chess", "", "Slot 2"] becomes "Chess · Slot 2". If every part is blank, the
        // line is left out.
        val line = parts.filter { it.isNotBlank() }.joinToString(" · ")
        if (line.isNotBlank()) Text(line, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
        if (message.isNotBlank()) {
            Spacer(Modifier.height(6.dp))
            Text(message, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both buttons are disabled while busy, so a decision cannot be sent twice.
            RwButton(text = "Decline", onClick = onDecline, modifier = Modifier.weight(1f), kind = ButtonKind.Secondary, enabled = !busy)
            RwButton(text = acceptLabel, onClick = onAccept, modifier = Modifier.weight(1f), kind = ButtonKind.Primary, enabled = !busy)
        }
    }
}

// ── Sheets ───────────────────────────────────────────────────────────────────────

/** The frame of every team sheet: a modal bottom sheet with a title and an optional subtitle. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BottomSheet(title: String, subtitle: String? = null, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    val colors = LocalRedwinndColors.current
    // Swiping down or tapping outside calls onDismiss, which for the team screen also closes the
    // sheet state.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = colors.surface,
    ) {
        Column(Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 24.dp)) {
            Text(title, color = colors.textPrimary, style = MaterialTheme.typography.headlineSmall)
            if (subtitle != null) Text(subtitle, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 2.dp))
            Spacer(Modifier.height(16.dp))
            content()
        }
    }
}

/** Asks before an action that can't be undone. */
@Composable
internal fun ConfirmSheet(title: String, message: String, confirmLabel: String, busy: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    BottomSheet(title, message, onDismiss) {
        // While busy, the confirm button shows its loading state and ignores taps.
        RwButton(text = confirmLabel, onClick = onConfirm, modifier = Modifier.fillMaxWidth(), kind = ButtonKind.Primary, size = ButtonSize.Large, enabled = !busy, loading = busy)
        Spacer(Modifier.height(8.dp))
        // Cancel is disabled while busy, but the sheet can still be dismissed through
        // BottomSheet's onDismissRequest.
        RwButton(text = "Cancel", onClick = onDismiss, modifier = Modifier.fillMaxWidth(), kind = ButtonKind.Secondary, enabled = !busy)
    }
}

/** The manage sheet; non-owners may also report the team. */
@Composable
internal fun ManageSheet(
    isManager: Boolean, onRename: () -> Unit, onShareInvite: () -> Unit, onLeaveOrDisband: () -> Unit, onDismiss: () -> Unit,
    report: (() -> Unit)? = null, reported: Boolean = false,
) {
    val colors = LocalRedwinndColors.current
    BottomSheet(if (isManager) "Manage team" else "Team options", null, onDismiss) {
        // The rows for rename, share and leave or disband come first. The report row, when
        // present, goes last.
        ManageSheetRows(isManager, onRename, onShareInvite, colors, onLeaveOrDisband)
        if (report != null) {
            // Once reported, the report row is swapped for a thanks line, so the team is not
            // reported twice from this sheet.
            if (reported) Text("Thanks. The team has been reported.", color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(vertical = 12.dp))
            else SheetRow(Icons.Outlined.Flag, "Report team", "Tell us about cheating or abuse", colors.textSecondary, onClick = report)
        }
    }
}

/** Approve a request into one of the open slots. */
@Composable
internal fun ApproveSheet(application: TeamJoinApplication, openSlots: ArrayList<MyTeamMemberRecord>, busy: Boolean, onDismiss: () -> Unit, onAdd: (MyTeamMemberRecord) -> Unit) {
    val colors = LocalRedwinndColors.current
    // Keyed on the application id, so moving to another request starts with no slot chosen.
    val selected = remember(application.id) { mutableStateOf<MyTeamMemberRecord?>(null) }
    // A blank display name makes the title "Add player".
    BottomSheet("Add ${application.applicantDisplayName.ifBlank { "player" }}", "Pick the open slot they take.", onDismiss) {
        ApproveSlotList(colors, busy, onAdd, openSlots, selected)
    }
}

/** Invite a player into a slot: search, pick and invite. */
@Composable
internal fun InvitePlayerSheet(
    record: MyTeamMemberRecord, players: List<FoundPlayer>, busy: Boolean, loading: Boolean,
    onInvite: (FoundPlayer) -> Unit, onDismiss: () -> Unit, onQueryChanged: (String) -> Unit,
) {
    val colors = LocalRedwinndColors.current
    // The query starts empty. The LaunchedEffect also runs on first composition, so
    // onQueryChanged("") is called once when the sheet opens. Each later change cancels the
    // previous effect and starts a new one.
    val query = remember { mutableStateOf("") }
    val selected = remember { mutableStateOf<FoundPlayer?>(null) }
    // Each new query is handed to the search.
    androidx.compose.runtime.LaunchedEffect(query.value) { onQueryChanged(query.value) }
    // A blank slot name reads "Into an open slot".
    BottomSheet("Invite a player", "Into ${record.userName.ifBlank { "an open slot" }}. Search by name or username.", onDismiss) {
        InviteSearchContent(busy, onInvite, query, selected, colors, loading, players)
    }
}
