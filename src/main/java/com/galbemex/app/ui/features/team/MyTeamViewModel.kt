/*
 * Loads everything the team screen shows and runs the team actions that change it. refresh gathers
 * the signed-in user's teams, each team's members, pending invites, pending join applications and
 * the active games, then writes them all into one state flow in a single update. Each mutating
 * action calls the API, checks the response, reports through onSuccess or onError callbacks, and
 * on success calls refresh again. The shared state is the state flow, the last known user and the
 * pending search job. Every load needs a signed-in Firebase user, and without one refresh stops
 * with an error.
 */
package com.galbemex.app.ui.features.team

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonParser
import com.galbemex.app.data.model.IssueNonceRequest
import com.galbemex.app.data.model.RespondJoinRequestRequest
import com.galbemex.app.data.model.User
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.domain.repository.AuthRepository
import com.galbemex.app.domain.repository.TeamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import com.galbemex.app.data.model.toGame
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import retrofit2.Response
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
class MyTeamViewModel @Inject constructor(
    private val auth: FirebaseAuth,
    private val mongoDb: MongoDbHelper,
    private val api: GalbeMexApi,
    private val authRepository: AuthRepository,
    private val teamRepository: TeamRepository
) : ViewModel() {
    /**
     * All screen state lives in this one flow, and the screen reads it through uiState; each
     * loader and action changes only its own fields by copying.
     */
    private val _uiState = MutableStateFlow(MyTeamUiState())
    val uiState: StateFlow<MyTeamUiState> = _uiState.asStateFlow()
    /**
     * Holds the latest user, set both from the repository's user flow and by refresh.
     */
    private var knownUser: User? = null
    /**
     * The pending player search; it is cancelled by each new search and by clearSearch, so only
     * the latest query writes results.
     */
    private var searchJob: Job? = null
    
    init {
        // This collection runs for the lifetime of viewModelScope; refresh below starts at once
        // and does not wait for a first emission.
        viewModelScope.launch {
            authRepository.currentUser.collect { user -> knownUser = user }
        }
        refresh()
    }
    /**
     * The search is cancelled before the results are cleared, so a reply that arrives late cannot
     * bring old results back.
     */
    fun clearSearch() { searchJob?.cancel(); _uiState.value = _uiState.value.copy(searchResults=emptyList(),searching=false) }
    fun refresh() {
        viewModelScope.launch {
            // A blank uid means no one is signed in, so no network or database call is made.
            if (getCurrentUserId().isBlank()) { _uiState.update{it.copy(error="Sign in to view your team.",isLoading=false)}; return@launch }
            _uiState.update{it.copy(isLoading=true,error=null)}
            val profile = authRepository.getCurrentUser() ?: run { _uiState.update{it.copy(error="Your account details could not be loaded.",isLoading=false)}; return@launch }
            knownUser = profile
            // Any failure inside, including a timeout from either parallel fetch, ends the load
            // and shows the exception's message as the error.
            runCatching {
                coroutineScope {
                    // Teams (dashboard bootstrap, with its db-actions fallback) and invites are
                    // fetched in parallel. If either fails or times out, the scope cancels the
                    // other and the error is shown.
                    val teamD = async { withTimeout(5_000) { teamRepository.getUserTeams(profile.id.ifBlank { getCurrentUserId() }).getOrThrow() } }
                    // Invites are matched against all of the profile's user ids, falling back to
                    // the Firebase uid when that list is empty.
                    val inviteD = async { withTimeout(5_000) { loadInvites(profile.allUserIds().ifEmpty { listOf(getCurrentUserId()) }) } }
                    val teams = teamD.await(); val invites = inviteD.await()
                    // The last field is always left as an empty string here.
                    val myTeams = teams.map { t -> MyTeamRecord(t.id, t.gameId, t.gameName, t.teamName, t.logoUrl, t.leaderId, t.ownerId, "") }
                    // Each team's members load with their own five-second limit. Slot numbers
                    // count from 1 across all members.
                    val members = myTeams.associate { team -> team.id to runCatching { withTimeout(5_000) { teamRepository.getTeamMembers(team.id).getOrThrow() } }.getOrDefault(emptyList()).mapIndexed { index, m -> MyTeamMemberRecord(m.id, m.teamId, m.userId, if (m.isPlaceholder) m.displayName.ifBlank { m.userName } else m.effectiveName, m.userAvatar, m.role, m.isPlaceholder, index + 1) } }
                    // Teams are queried one after another; a team whose query fails or times out
                    // adds no applications.
                    val applications = myTeams.flatMap { team -> runCatching { withTimeout(5_000) { loadApplications(team.id) } }.getOrDefault(emptyList()) }
                    // A failed games query leaves the list empty, and rows that are not maps or
                    // that toGame maps to null are dropped.
                    val games = runCatching { mongoDb.findMany("games", mapOf("isActive" to true), Map::class.java).mapNotNull { @Suppress("UNCHECKED_CAST") (it as? Map<String, Any?>)?.toGame() } }.getOrDefault(emptyList())
                    // The selection is kept only if that team is still listed. Otherwise it moves
                    // to the first team, or to an empty string when there are none, so a deleted
                    // team with id "b" among teams ["a"] gives "a".
                    _uiState.update{ st -> st.copy(isLoading=false,teams=myTeams,membersByTeam=members,invites=invites,applications=applications,games=games,selectedTeamId=st.selectedTeamId.takeIf { id -> myTeams.any { it.id == id } } ?: myTeams.firstOrNull()?.id.orEmpty())}
                }
            }.onFailure { e -> _uiState.update{it.copy(isLoading=false,error=e.message ?: "Failed to load team data.")} }
        }
    }
    @Suppress("UNCHECKED_CAST")
    private suspend fun loadInvites(userIds: List<String>): List<TeamInviteRecord> {
        mongoDb.invalidate("team_invites")
        val rows = mongoDb.findMany("team_invites", mapOf("toUserId" to mapOf("\$in" to userIds)), Map::class.java) as List<Map<String, Any?>>
        // A row with no status counts as pending, and the match ignores case, so "Pending" is kept
        // and "accepted" is dropped. The id falls back from _id to id, the kind to mode, and the
        // sender's name to fromUserName.
        return rows.filter { (it["status"] as? String ?: "pending").equals("pending", true) }.map { d ->
            TeamInviteRecord(id=d["_id"] as? String ?: d["id"] as? String ?: "", teamId=d["teamId"] as? String ?: "", teamName=d["teamName"] as? String ?: "", gameId=d["gameId"] as? String ?: "", gameName=d["gameName"] as? String ?: "", kind=d["kind"] as? String ?: d["mode"] as? String ?: "", fromName=d["fromName"] as? String ?: d["fromUserName"] as? String ?: "", slotName=d["slotName"] as? String ?: "", message=d["message"] as? String ?: "")
        }
    }
    /**
     * Only rows with status pending come back from the query. They are sorted by id in descending
     * string order, and a blank status reads as pending.
     */
    private suspend fun loadApplications(teamId: String): List<TeamJoinApplication> {
        mongoDb.invalidate("team_join_requests")
        @Suppress("UNCHECKED_CAST")
        val rows = mongoDb.findMany("team_join_requests", mapOf("teamId" to teamId, "status" to "pending"), Map::class.java) as List<Map<String, Any?>>
        return rows.map{d->
            TeamJoinApplication(id=d["_id"] as? String ?: d["id"] as? String ?: "", teamId=d["teamId"] as? String ?: "", teamPostId=d["teamPostId"] as? String ?: "", gameId=d["gameId"] as? String ?: "", applicantUserId=d["applicantUserId"] as? String ?: "", applicantDisplayName=d["applicantDisplayName"] as? String ?: "", applicantUsername=d["applicantUsername"] as? String ?: "", applicantInGameName=d["applicantInGameName"] as? String ?: "", message=d["message"] as? String ?: "", status=(d["status"] as? String ?: "pending").ifBlank{"pending"})
        }.sortedByDescending{it.id}
    }
    /**
     * Runs respondToApplication in viewModelScope so that a non-suspending caller can use it.
     */
    fun respond(applicationId:String,action:String,slot:MyTeamMemberRecord?,onSuccess:(String)->Unit,onError:(String)->Unit){viewModelScope.launch{respondToApplication(applicationId,action,slot,onSuccess,onError)}}
    private suspend fun respondToApplication(applicationId:String,action:String,slot:MyTeamMemberRecord?,onSuccess:(String)->Unit,onError:(String)->Unit) {
        _uiState.value = _uiState.value.copy(isLoading=true,error=null)
        try {
            // Approving places the applicant into an open slot, so one must be chosen.
            if(action == "approve" && slot?.isPlaceholder != true) throw IllegalArgumentException("Choose an open slot first.")
            // A fresh nonce is requested for every response, and a blank one stops the call before
            // respondJoinRequest is sent.
            val nonce=api.issueActionNonce(IssueNonceRequest("discovery:respond")).body()?.nonce.orEmpty()
            if(nonce.isBlank()) throw Exception("Couldn't start the request. Try again.")
            // The slot is sent as its userId, or as its member id when that is blank, and as an
            // empty string when no slot is given; each call carries a new random UUID and the
            // current time.
            val response=api.respondJoinRequest(applicationId,RespondJoinRequestRequest(action,slot?.let{it.userId.ifBlank{it.id}}.orEmpty(),UUID.randomUUID().toString(),System.currentTimeMillis(),nonce))
            val body=response.body()
            // The message comes from the body's error first, then the "error" field of a JSON
            // error body, then the generic text.
            if(!response.isSuccessful||body?.success!=true) throw Exception(body?.error ?: errorBodyOf(response.errorBody()?.string()) ?: "That didn't go through. Try again.")
            onSuccess(if(action=="approve") "Request sent" else "Application declined")
            // refresh launches its own coroutine, so the finally block below may clear isLoading
            // before the reload itself sets it again.
            refresh()
        } catch (e: Exception) {
            onError(e.message ?: "That didn't go through. Try again.")
        } finally {
            _uiState.value = _uiState.value.copy(isLoading=false)
        }
    }
    /**
     * Success is reported before the reload, which runs on its own and is not awaited. A response
     * that is not successful, or whose body says success false, counts as a failure.
     */
    fun act(message: String, onSuccess: (String) -> Unit, onError: (String) -> Unit, block: suspend (MyTeamViewModel) -> Any?) {
        viewModelScope.launch {
            _uiState.update { it.copy(isProcessing = true) }
            try {
                val result = block(this@MyTeamViewModel)
                // Only Response results are checked, and any other return value counts as success.
                // A Map body with success equal to false fails, while a body missing the flag
                // passes.
                if (result is Response<*> && (!result.isSuccessful || (result.body() as? Map<*, *>)?.get("success") == false)) throw Exception(errorOf(result) ?: "That didn't go through. Try again.")
                onSuccess(message)
                refresh()
            } catch (e: Exception) {
                onError(e.message ?: "That didn't go through. Try again.")
            } finally {
                _uiState.update { it.copy(isProcessing = false) }
            }
        }
    }
    /**
     * act's message argument here is the team id, but the onSuccess passed to act ignores it and
     * sends its own text; the other wrappers below work the same way.
     */
    fun leaveTeam(t:MyTeamRecord,onSuccess:(String)->Unit,onError:(String)->Unit)=act(t.id,{onSuccess("You left ${t.name}")},onError){api.leaveTeamById(mapOf("teamId" to t.id,"gameId" to t.gameId))}
    fun deleteTeam(t: MyTeamRecord, onSuccess: (String) -> Unit, onError: (String) -> Unit) = act(t.id, {onSuccess("Team deleted.")}, onError){api.disbandTeam(t.id)}
    fun makeLeader(team: MyTeamRecord, newLeader: MyTeamMemberRecord, onSuccess: (String) -> Unit, onError: (String) -> Unit) = act(team.id, {onSuccess("Leadership transferred.")}, onError){api.updateTeam(team.id,mapOf("actorId" to getCurrentUserId(),"newLeaderUserId" to newLeader.userId))}
    /**
     * The member is removed by its member-record id, not by its userId.
     */
    fun removeMember(team: MyTeamRecord, member: MyTeamMemberRecord, onSuccess: (String) -> Unit, onError: (String) -> Unit) = act(team.id, {onSuccess("Player removed.")}, onError){api.removeTeamMember(team.id,member.id)}

    fun respondInvite(invite: TeamInviteRecord, accept: Boolean, onSuccess: (String) -> Unit, onError: (String) -> Unit) = act(invite.teamId, {onSuccess(if(accept)"You have joined ${invite.teamName}." else "Invite declined.")}, onError){api.respondTeamInvite(mapOf("actorId" to getCurrentUserId(),"inviteId" to invite.id,"action" to if(accept)"accept" else "reject"))}
    /**
     * Runs in the caller's coroutine. Any exception yields the connection message, and its own
     * message is dropped.
     */
    suspend fun newInviteCode(record: MyTeamRecord, onCode: (String) -> Unit, onError: (String) -> Unit) {
        _uiState.value = _uiState.value.copy(isProcessing = true)
        try {
            val response = api.sendTeamInvite(record.id, mapOf("actorId" to getCurrentUserId(), "mode" to "code"))
            val body = response.body()
            // Whatever value is under inviteCode is turned into text; a missing or blank code is
            // reported as an error even when the response succeeded.
            val code = body?.get("inviteCode")?.toString()
            if (response.isSuccessful && !code.isNullOrBlank()) onCode(code)
            else onError(errorOf(response) ?: "Couldn't make an invite code.")
        } catch (e: Exception) { onError("Couldn't reach the server. Check your connection and try again.")
        } finally { _uiState.value = _uiState.value.copy(isProcessing = false) }
    }

    /**
     * Rejecting needs no slot, so null passes the approve-only slot check.
     */
    suspend fun rejectApplication(applicationId: String, onDone: (String) -> Unit, onError: (String) -> Unit) {
        respondToApplication(applicationId, "reject", null, onDone, onError)
    }
    /**
     * Gives an empty string when signed out, and refresh and the actions treat that as not signed
     * in.
     */
    fun getCurrentUserId() = auth.currentUser?.uid ?: ""
    fun select(teamId: String) = _uiState.update { it.copy(selectedTeamId = teamId) }
    /** Searches players once the trimmed query has at least two letters; shorter queries clear the results. */
    fun search(query: String) {
        searchJob?.cancel()
        val q = query.trim()
        // One letter or only spaces clears the results, and no request is made.
        if (q.length < 2) { _uiState.update { it.copy(searchResults = emptyList(), searching = false) }; return }
        searchJob = viewModelScope.launch {
            _uiState.update { it.copy(searching = true) }
            // This debounce lets a newer keystroke cancel the search before any request goes out.
            delay(300)
            val players = runCatching {
                (api.searchTeamUsers(q).body()?.get("users") as? List<*>).orEmpty().mapNotNull { it as? Map<*, *> }.map { u ->
                    FoundPlayer((u["id"] ?: u["_id"] ?: u["uid"])?.toString().orEmpty(), u["displayName"]?.toString().orEmpty(), u["username"]?.toString().orEmpty(), (u["photoURL"] ?: u["photoUrl"])?.toString().orEmpty())
                }
            }.getOrDefault(emptyList())
            _uiState.update { it.copy(searchResults = players, searching = false) }
        }
    }
    fun createTeam(gameId: String, name: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            _uiState.update { it.copy(isProcessing = true) }
            // The name is trimmed before sending, and the success message uses it when the created
            // team has a blank name.
            teamRepository.createTeam(getCurrentUserId(), gameId, name.trim())
                .onSuccess { team -> _uiState.update { it.copy(selectedTeamId = team.id) }; onSuccess("Team ${team.teamName.ifBlank { name.trim() }} created"); refresh() }
                .onFailure { e -> onError(e.message ?: "Failed to create team") }
            // isProcessing is cleared after either branch has run its callback.
            _uiState.update { it.copy(isProcessing = false) }
        }
    }
    /**
     * This and the suspending calls below return the raw API response with no state change or
     * checking; act can check such a result when one is returned from its block.
     */
    suspend fun joinTeam(code: String) = api.respondTeamInvite(mapOf("actorId" to getCurrentUserId(), "inviteCode" to code, "action" to "accept"))
    suspend fun transferCaptain(teamId: String, userId: String) = api.updateTeam(teamId, mapOf("actorId" to getCurrentUserId(), "newLeaderUserId" to userId))
    suspend fun removeMember(teamId: String, memberId: String) = api.removeTeamMember(teamId, memberId)
    suspend fun renameTeam(team: MyTeamRecord, newName: String) = api.updateTeam(team.id, mapOf("actorId" to getCurrentUserId(), "name" to newName.trim()))
    suspend fun invitePlayer(team: MyTeamRecord, slot: MyTeamMemberRecord, player: FoundPlayer) = api.sendTeamInvite(team.id, mapOf("actorId" to getCurrentUserId(), "mode" to "user", "targetUserId" to player.id, "slotMemberId" to slot.id))
    /**
     * The member is keyed by userId, or by the member id for a placeholder with no user.
     */
    suspend fun renameSlot(team: MyTeamRecord, slot: MyTeamMemberRecord, newName: String) = api.updateTeamMember(team.id, slot.userId.ifBlank { slot.id }, mapOf("actorId" to getCurrentUserId(), "displayName" to newName))
    suspend fun respondInvite(invite: TeamInviteRecord, accept: Boolean) = api.respondTeamInvite(mapOf("actorId" to getCurrentUserId(), "inviteId" to invite.id, "action" to if (accept) "accept" else "reject"))
    /**
     * Approval needs a placeholder slot, as checked in respondToApplication.
     */
    suspend fun approveApplication(application: TeamJoinApplication, slot: MyTeamMemberRecord, onSuccess: (String) -> Unit, onError: (String) -> Unit) = respondToApplication(application.id, "approve", slot, onSuccess, onError)
    /** Files a report on the team; onSuccess runs once it is stored. */
    fun report(team: MyTeamRecord, onSuccess: () -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            val id = mongoDb.insertOne("reports", mapOf("kind" to "team", "teamId" to team.id, "teamName" to team.name, "reporterId" to getCurrentUserId(), "createdAt" to System.currentTimeMillis()))
            // A null id from insertOne counts as a failed report.
            if (id != null) onSuccess() else onError("Couldn't send the report. Try again.")
        }
    }
    /**
     * Takes the first letter of each of the first two words, so "ana maria lopez" gives "AM", and
     * a blank name gives "?".
     */
    private fun initials(name:String)=name.trim().split(" ").filter{it.isNotBlank()}.take(2).joinToString(""){it.take(1).uppercase()}.ifBlank{"?"}
}

/** The error text of a failed call: the body's "error", else the error body's. */
internal fun errorOf(response: Response<*>): String? =
    ((response.body() as? Map<*, *>)?.get("error") as? String)?.ifBlank { null } ?: errorBodyOf(response.errorBody()?.string())

/** The "error" field of a JSON error body, or null when there is none. */
internal fun errorBodyOf(body: String?): String? = runCatching {
    // Empty text, invalid JSON or a body that is not an object throws and gives null.
    // {"error":"Team full"} gives "Team full", while {"error":null} or a blank value gives null.
    JsonParser.parseString(body ?: "").asJsonObject.get("error")?.takeIf { !it.isJsonNull }?.asString
}.getOrNull()?.ifBlank { null }
