package com.galbemex.app.ui.features.team

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.galbemex.app.data.model.IssueNonceRequest
import com.galbemex.app.data.model.RespondJoinRequestRequest
import com.galbemex.app.data.model.User
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.domain.repository.AuthRepository
import com.galbemex.app.domain.repository.TeamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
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
    teamRepository: TeamRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(MyTeamUiState())
    val uiState: StateFlow<MyTeamUiState> = _uiState.asStateFlow()
    private var knownUser: User? = null
    private var searchJob: Job? = null
    
    init {
        viewModelScope.launch {
            authRepository.currentUser.collect { user -> knownUser = user }
        }
        refresh()
    }
    fun clearSearch() { searchJob?.cancel(); _uiState.value = _uiState.value.copy(searchResults=emptyList(),isSearchingUsers=false) }
    fun refresh() {
        viewModelScope.launch {
            // Checked before the loading flag is set, so a signed-out user never sees a spinner.
            if (getCurrentUserId().isBlank()) { _uiState.update{it.copy(error="Sign in to view your team.",isLoading=false)}; return@launch }
            _uiState.update{it.copy(isLoading=true,error=null,message=null)}
            val profile = authRepository.ensureCurrentProfile() ?: run { _uiState.update{it.copy(error="Your account details could not be loaded.",isLoading=false)}; return@launch }
            knownUser = profile
            runCatching {
                coroutineScope {
                    // Teams and invites are fetched in parallel. If either fails or times out, the
                    // scope cancels the other and the error is shown.
                    val teamD = async { withTimeout(5_000) { api.listMyTeams(profile.id) } }
                    val inviteD = async { withTimeout(5_000) { api.listTeamInvites(profile.id, "received") } }
                    // Only invites whose status is "pending" are kept, in any letter case.
                    val teams = teamD.await().teams; val invites = inviteD.await().invites.filter { it.status.equals("pending", true) }
                    // Total slots add placeholders, recorders and members, so 2 placeholders, 1
                    // recorder and 5 members give 8. The open count only includes entries with a
                    // blank userId that are not placeholders. A member is an open slot when its
                    // name or game user id is blank. Slot numbers count from 1 across all members.
                    // A recorder's id falls back to its deviceId.
                    val myTeams = teams.map { t ->
                        MyTeamRecord(t.id, t.name, t.tag, t.logoUrl, t.gameId, t.role, t.placeholderSlots + t.recorders.size + t.members.size, t.placeholderSlots, t.recorders.count{it.userId.isBlank()&&!it.isPlaceholder}+t.members.count{it.userId.isBlank()&&!it.isPlaceholder}, t.members.mapIndexed{index,m -> val p=m.name.isBlank()||m.gameUserId.isBlank();MyTeamMemberRecord(m.id,if(p)"Open slot ${index+1}" else m.name,initials(m.name),m.gameId, m.roleTag, if(m.isActive) "Active" else "Inactive", m.gameUserId, p, m.userId)}, t.recorders.mapIndexed{index,m ->MyTeamMemberRecord(m.id,"Recorder device ${index+1}","R","","Recorder","Available","",false,m.userId.ifBlank{m.deviceId})})
                    }
                    // Each team's applications load one after another with their own five-second
                    // limit, and any failure or timeout leaves that team with an empty list
                    // instead of failing the whole refresh.
                    val finalTeams=myTeams.map{team -> team.copy(applications=runCatching { withTimeout(5_000) { loadApplications(team.id) } }.getOrDefault(emptyList()))}
                    _uiState.update{it.copy(isLoading=false,myTeams=finalTeams,availableInvites=invites,applications=finalTeams.flatMap{team -> team.applications})}
                }
            }.onFailure { e -> _uiState.update{it.copy(isLoading=false,error=e.message ?: "Failed to load team data.")} }
        }
    }
    private suspend fun loadApplications(teamId: String): List<TeamJoinApplication> {
        mongoDb.invalidate("team_join_requests")
        @Suppress("UNCHECKED_CAST")
        val rows = mongoDb.findMany("team_join_requests", mapOf("teamId" to teamId, "status" to "pending"), Map::class.java) as List<Map<String, Any?>>
        return rows.map{d->
            TeamJoinApplication(id=d["_id"] as? String ?: d["id"] as? String ?: "", teamId=d["teamId"] as? String ?: "", teamPostId=d["teamPostId"] as? String ?: "", gameId=d["gameId"] as? String ?: "", applicantUserId=d["applicantUserId"] as? String ?: "", applicantDisplayName=d["applicantDisplayName"] as? String ?: "", applicantUsername=d["applicantUsername"] as? String ?: "", applicantInGameName=d["applicantInGameName"] as? String ?: "", message=d["message"] as? String ?: "", status=(d["status"] as? String ?: "pending").ifBlank{"pending"})
        }.sortedByDescending{it.id}
    }
    fun respond(rid:String,act:String,m:MyTeamMemberRecord?,so:(String)->Unit,on:(String)->Unit){viewModelScope.launch{respondToApplication(rid,act,m,so,on)}}
    private suspend fun respondToApplication(rid:String,act:String,m:MyTeamMemberRecord?,so:(String)->Unit,on:(String)->Unit) {
        _uiState.value = _uiState.value.copy(isLoading=true,error=null)
        try {
            // Approving places the applicant into an open slot, so one must be chosen.
            if(act == "approve" && m?.isPlaceholder != true) throw IllegalArgumentException("Choose an open slot first.")
            // A fresh nonce is fetched for every response. A blank nonce stops the call before
            // anything is sent.
            val n=api.issueActionNonce(IssueNonceRequest("discovery:respond")).body()?.nonce.orEmpty()
            if(n.isBlank()) throw Exception("Couldn't start the request. Try again.")
            // Each request carries a new random id and the current time. Declines send an empty
            // user id when no slot is given.
            val r=api.respondJoinRequest(rid,RespondJoinRequestRequest(act,m?.userId.orEmpty(),UUID.randomUUID().toString(),System.currentTimeMillis(),n))
            val b=r.body()
            // The body's error is preferred, then the parsed error body, then a generic message.
            if(!r.isSuccessful||b?.success!=true) throw Exception(b?.error ?: errorBodyOf(r.errorBody()?.string()) ?: "That didn't go through. Try again.")
            so(if(act=="approve") "Request sent" else "Application declined")
            refresh()
        } catch (e: Exception) {
            on(e.message ?: "That didn't go through. Try again.")
        } finally {
            _uiState.value = _uiState.value.copy(isLoading=false)
        }
    }
    /**
     * Success is reported before the reload, which runs on its own and is not awaited.
     */
    fun act(id: String, onSuccess: (String) -> Unit, onError: (String) -> Unit, block: suspend () -> Any?) {
        viewModelScope.launch {
            try {
                block()
                onSuccess(id)
                refresh()
            } catch (e: Exception) {
                onError(e.message ?: "That didn't go through. Try again.")
            }
        }
    }
    fun leaveTeam(t:MyTeamRecord,so:(String)->Unit,on:(String)->Unit)=act(t.id,{so("You left ${t.name}")},on){api.leaveTeamById(mapOf("teamId"to t.id,"gameId"to t.gameId))}
    fun deleteTeam(t: MyTeamRecord, so: (String) -> Unit, on: (String) -> Unit) = act(t.id, {so("Team deleted.")}, on){api.disbandTeam(t.id)}
    fun makeLeader(team: MyTeamRecord, newLeader: MyTeamMemberRecord, so: (String) -> Unit, oe: (String) -> Unit) = act(team.id, {so("Leadership transferred.")}, oe){api.updateTeam(team.id,mapOf("actorId" to getCurrentUserId(),"newLeaderUserId" to newLeader.userId))}
    fun removeMember(team: MyTeamRecord, member: MyTeamMemberRecord, so: (String) -> Unit, oe: (String) -> Unit) = act(team.id, {so("Player removed.")}, oe){api.removeTeamMember(team.id,member.id)}

    fun respondInvite(invite: TeamInviteRecord, accept: Boolean, so: (String) -> Unit, oe: (String) -> Unit) = act(invite.teamId, {so(if(accept)"You have joined ${invite.teamName}." else "Invite declined.")}, oe){api.respondTeamInvite(mapOf("actorId" to getCurrentUserId(),"inviteId" to invite.id,"action" to if(accept)"accept" else "reject"))}
    fun getCurrentUserId() = auth.currentUser?.uid ?: ""
    /**
     * "  ann  lee ross" gives "AL". A blank name gives "?".
     */
    private fun initials(name:String)=name.trim().split(" ").filter{it.isNotBlank()}.take(2).joinToString(""){it.take(1).uppercase()}.ifBlank{"?"}
}
