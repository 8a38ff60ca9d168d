/*
 * Part of the backend stand-in (stubs/backend), a stand-in for the app's backend API, which can't be
 * had here. Teams, members, invites and join requests on the collections teams, team_members,
 * team_invites and team_join_requests (the ones the app also reads through db-actions).
 */
package local.stubs.backend

import com.mongodb.client.model.Filters
import com.mongodb.client.model.Updates
import org.bson.Document
import org.bson.conversions.Bson

private val ACTIVE = Filters.nin("status", listOf("removed", "left", "inactive", "deleted"))

private fun BackendServer.members(teamId: String): List<Document> =
    store.col("team_members").find(Filters.and(Filters.eq("teamId", teamId), ACTIVE)).toList()

/** A member row of [uid] built from the user's profile. */
private fun BackendServer.memberDoc(teamId: String, uid: String, role: String): Document {
    val u = store.user(uid) ?: Document()
    return Document(mapOf("teamId" to teamId, "userId" to uid, "displayName" to u.str("displayName"), "userName" to u.str("username"),
        "ingameName" to u.str("inGameName"), "userAvatar" to u.str("photoURL"), "isPlaceholder" to false, "role" to role,
        "status" to "active", "joinedAt" to System.currentTimeMillis()))
}

/** Keeps the team's member list fields in step with its member rows. */
private fun BackendServer.syncTeam(teamId: String) {
    val real = members(teamId).filter { it["isPlaceholder"] != true }.map { it.str("userId") }
    store.col("teams").updateOne(Filters.eq("_id", teamId), Updates.combine(Updates.set("memberUserIds", real), Updates.set("memberCount", real.size)))
}

/** Seats [uid] in the chosen open slot, else in the first open slot, else in a new row. */
private fun BackendServer.seat(teamId: String, uid: String, slot: String?) {
    val open = members(teamId).filter { it["isPlaceholder"] == true }
    val target = open.firstOrNull { !slot.isNullOrBlank() && (it.idOf() == slot || it.str("userId") == slot) } ?: open.firstOrNull()
    val row = memberDoc(teamId, uid, "member")
    if (target != null) store.col("team_members").updateOne(Filters.eq("_id", target.idOf()), Document("\$set", row))
    else store.col("team_members").insertOne(row.append("_id", store.newId("tm")))
    syncTeam(teamId)
}

/** Adds an open slot (a placeholder row) to the team; its user id is the row's id, which names the slot. */
private fun BackendServer.openSlot(teamId: String) = store.newId("tm").let { id ->
    store.col("team_members").insertOne(Document(mapOf("_id" to id, "teamId" to teamId, "userId" to id,
        "displayName" to "Player", "userName" to "", "ingameName" to "", "userAvatar" to "", "isPlaceholder" to true,
        "role" to "member", "status" to "active")))
}

private fun isLeader(team: Document, uid: String) = team.str("leaderId") == uid || team.str("ownerId") == uid

/** Refusals come back as 200 with success false and the error, which is where the app reads them. */
fun BackendServer.createTeam(call: Call, p: List<String>): Reply {
    val name = call.s("name")
    if (call.s("userId").isNotEmpty() && call.s("userId") != call.uid) return fail(200, "USER_MISMATCH", "User mismatch")
    if (name.length < 2) return fail(200, "INVALID_NAME", "Team name must be at least 2 characters")
    val game = store.byId("games", call.s("gameId")) ?: return fail(200, "GAME_NOT_FOUND", "Pick a game for the team")
    val teamId = store.newId("team")
    val code = teamId.takeLast(6).uppercase()
    store.col("teams").insertOne(Document(mapOf("_id" to teamId, "id" to teamId, "name" to name, "gameId" to game.idOf(),
        "gameName" to game.str("name"), "logoUrl" to call.s("logoUrl"), "leaderId" to call.uid, "ownerId" to call.uid, "code" to code,
        "status" to "active", "createdAt" to System.currentTimeMillis())))
    store.col("team_members").insertOne(memberDoc(teamId, call.uid, "leader").append("_id", store.newId("tm")))
    // Open slots up to the game's team size.
    val size = ((game["defaultSettings"] as? Document)?.num("teamSize") ?: 0.0).toInt()
    (2..size).forEach { _ -> openSlot(teamId) }
    syncTeam(teamId)
    return ok("teamId" to teamId, "code" to code)
}

fun BackendServer.updateTeam(call: Call, p: List<String>): Reply {
    val team = store.byId("teams", p[0]) ?: return fail(404, "TEAM_NOT_FOUND", "Team not found")
    if (!isLeader(team, call.uid)) return fail(403, "TEAM_ACCESS_DENIED", "Only the team leader can do that")
    val sets = mutableListOf<Bson>()
    call.s("name").takeIf { it.isNotEmpty() }?.let {
        if (it.length < 2) return fail(400, "INVALID_NAME", "Team name must be at least 2 characters")
        sets += Updates.set("name", it)
    }
    call.s("logoUrl").takeIf { it.isNotEmpty() }?.let { sets += Updates.set("logoUrl", it) }
    call.s("newLeaderUserId").takeIf { it.isNotEmpty() }?.let { next ->
        if (members(team.idOf()).none { it.str("userId") == next && it["isPlaceholder"] != true })
            return fail(400, "INVALID_TEAM_MEMBERS", "The new leader must be on the team")
        sets += Updates.set("leaderId", next); sets += Updates.set("ownerId", next)
        store.col("team_members").updateMany(Filters.and(Filters.eq("teamId", team.idOf()), Filters.eq("role", "leader")), Updates.set("role", "member"))
        store.col("team_members").updateMany(Filters.and(Filters.eq("teamId", team.idOf()), Filters.eq("userId", next)), Updates.set("role", "leader"))
    }
    if (sets.isEmpty()) return fail(400, "MISSING_FIELDS", "Nothing to update")
    store.col("teams").updateOne(Filters.eq("_id", team.idOf()), Updates.combine(sets + Updates.set("updatedAt", System.currentTimeMillis())))
    return ok("team" to out(store.byId("teams", team.idOf())))
}

fun BackendServer.disbandTeam(call: Call, p: List<String>): Reply {
    val team = store.byId("teams", p[0]) ?: return fail(404, "TEAM_NOT_FOUND", "Team not found")
    if (!isLeader(team, call.uid)) return fail(403, "TEAM_ACCESS_DENIED", "Only the team leader can disband the team")
    store.col("teams").updateOne(Filters.eq("_id", team.idOf()), Updates.set("status", "disbanded"))
    store.col("team_members").updateMany(Filters.eq("teamId", team.idOf()), Updates.set("status", "removed"))
    return ok()
}

private fun BackendServer.memberRow(teamId: String, key: String): Document? =
    members(teamId).firstOrNull { it.idOf() == key || (key.isNotBlank() && it.str("userId") == key) }

fun BackendServer.updateMember(call: Call, p: List<String>): Reply {
    val team = store.byId("teams", p[0]) ?: return fail(404, "TEAM_NOT_FOUND", "Team not found")
    val row = memberRow(team.idOf(), p[1]) ?: return fail(404, "MEMBER_NOT_FOUND", "Member not found")
    if (!isLeader(team, call.uid) && row.str("userId") != call.uid) return fail(403, "TEAM_ACCESS_DENIED", "Not allowed")
    val sets = listOf("displayName", "ingameName", "userName").mapNotNull { k -> call.s(k).takeIf { it.isNotEmpty() }?.let { Updates.set(k, it) } }
    if (sets.isEmpty()) return fail(400, "MISSING_FIELDS", "Nothing to update")
    store.col("team_members").updateOne(Filters.eq("_id", row.idOf()), Updates.combine(sets))
    return ok()
}

fun BackendServer.removeMember(call: Call, p: List<String>): Reply {
    val team = store.byId("teams", p[0]) ?: return fail(404, "TEAM_NOT_FOUND", "Team not found")
    val row = memberRow(team.idOf(), p[1]) ?: return fail(404, "MEMBER_NOT_FOUND", "Member not found")
    if (!isLeader(team, call.uid)) return fail(403, "TEAM_ACCESS_DENIED", "Only the team leader can remove players")
    if (row.str("userId") == team.str("leaderId")) return fail(400, "LEADER_CANNOT_BE_REMOVED", "Make someone else leader first")
    store.col("team_members").updateOne(Filters.eq("_id", row.idOf()), Updates.set("status", "removed"))
    // The removed player's slot opens up for someone else.
    openSlot(team.idOf())
    syncTeam(team.idOf())
    return ok()
}

fun BackendServer.leaveTeam(call: Call, p: List<String>): Reply {
    val mine = store.col("team_members").find(Filters.and(Filters.eq("userId", call.uid), ACTIVE)).map { it.str("teamId") }.toList()
    val team = (store.byId("teams", call.s("teamId")) ?: store.col("teams").find(Filters.and(Filters.`in`("_id", mine),
        Filters.eq("gameId", call.s("gameId")), Filters.ne("status", "disbanded"))).first())
        ?.takeIf { it.idOf() in mine } ?: return fail(404, "TEAM_NOT_FOUND", "You are not on that team")
    store.col("team_members").updateMany(Filters.and(Filters.eq("teamId", team.idOf()), Filters.eq("userId", call.uid)), Updates.set("status", "left"))
    // The player's slot opens up, as when the leader removes them.
    openSlot(team.idOf())
    syncTeam(team.idOf())
    if (isLeader(team, call.uid)) {
        // The leader's seat passes to the next real member; a team left empty is disbanded.
        val next = members(team.idOf()).firstOrNull { it["isPlaceholder"] != true }
        if (next == null) store.col("teams").updateOne(Filters.eq("_id", team.idOf()), Updates.set("status", "disbanded"))
        else {
            store.col("teams").updateOne(Filters.eq("_id", team.idOf()), Updates.combine(Updates.set("leaderId", next.str("userId")), Updates.set("ownerId", next.str("userId"))))
            store.col("team_members").updateOne(Filters.eq("_id", next.idOf()), Updates.set("role", "leader"))
        }
    }
    return ok()
}

fun BackendServer.searchUsers(call: Call, p: List<String>): Reply {
    val q = call.query["q"].orEmpty().trim()
    if (q.length < 2) return fail(400, "QUERY_TOO_SHORT", "Type at least 2 letters")
    val rx = Regex.escape(q)
    val users = store.col("users").find(Filters.and(Filters.ne("_id", call.uid), Filters.or(
        listOf("username", "displayName", "inGameName", "email").map { Filters.regex(it, rx, "i") }
    ))).limit(call.query["limit"]?.toIntOrNull() ?: 8).map { u ->
        json("id" to u.idOf(), "uid" to u.idOf(), "displayName" to u.str("displayName"), "username" to u.str("username"),
            "inGameName" to u.str("inGameName"), "photoURL" to u.str("photoURL"))
    }.toList()
    return ok("users" to users)
}

fun BackendServer.sendInvite(call: Call, p: List<String>): Reply {
    val team = store.byId("teams", p[0]) ?: return fail(404, "TEAM_NOT_FOUND", "Team not found")
    if (!isLeader(team, call.uid)) return fail(403, "TEAM_ACCESS_DENIED", "Only the team leader can invite")
    if (call.s("mode") == "code") return ok("code" to team.str("code"), "inviteCode" to team.str("code"))
    val invitee = call.s("userId").ifEmpty { call.s("inviteeUserId") }.ifEmpty { call.s("targetUserId") }
    val user = store.user(invitee) ?: return fail(404, "USER_NOT_FOUND", "Player not found")
    return ok("inviteId" to invite(call, team, user.idOf(), call.s("memberId").ifEmpty { call.s("slotMemberId") }, call.s("message")))
}

/** A pending invite from the caller to [toUid] for the team's [slot]; accepting it seats them there. */
private fun BackendServer.invite(call: Call, team: Document, toUid: String, slot: String, message: String): String {
    val inviteId = store.newId("inv")
    store.col("team_invites").insertOne(Document(mapOf("_id" to inviteId, "id" to inviteId, "teamId" to team.idOf(), "teamName" to team.str("name"),
        "gameId" to team.str("gameId"), "gameName" to team.str("gameName"), "toUserId" to toUid, "fromUserId" to call.uid,
        "fromName" to (store.user(call.uid)?.str("displayName") ?: call.claims["name"].orEmpty()), "slotMemberId" to slot,
        "slotName" to (memberRow(team.idOf(), slot)?.str("displayName") ?: ""), "kind" to "user", "message" to message,
        "status" to "pending", "createdAt" to System.currentTimeMillis())))
    return inviteId
}

fun BackendServer.respondInvite(call: Call, p: List<String>): Reply {
    // Joining by code: the team's invite code stands for an invite to the caller.
    call.s("inviteCode").takeIf { it.isNotBlank() }?.let { code ->
        val team = store.col("teams").find(Filters.and(Filters.eq("code", code.trim().uppercase()), Filters.ne("status", "disbanded"))).first()
            ?: return fail(404, "INVITE_NOT_FOUND", "No team has that invite code")
        if (memberRow(team.idOf(), call.uid) == null) seat(team.idOf(), call.uid, null)
        return ok("teamId" to team.idOf())
    }
    val invite = store.byId("team_invites", call.s("inviteId"))?.takeIf { it.str("toUserId") == call.uid && it.str("status") == "pending" }
        ?: return fail(404, "INVITE_NOT_FOUND", "Invite not found")
    val accept = call.s("action") == "accept"
    if (accept) {
        val team = store.byId("teams", invite.str("teamId"))?.takeIf { it.str("status") != "disbanded" }
            ?: return fail(404, "TEAM_NOT_FOUND", "That team no longer exists")
        if (memberRow(team.idOf(), call.uid) == null) seat(team.idOf(), call.uid, invite.str("slotMemberId"))
    }
    store.col("team_invites").updateOne(Filters.eq("_id", invite.idOf()), Updates.set("status", if (accept) "accepted" else "rejected"))
    return ok("teamId" to invite.str("teamId"))
}

fun BackendServer.respondJoinRequest(call: Call, p: List<String>): Reply {
    spendNonce(call, "discovery:respond", call.s("_actionNonce"))?.let { return it }
    val req = store.byId("team_join_requests", p[0])?.takeIf { it.str("status") == "pending" }
        ?: return fail(404, "REQUEST_NOT_FOUND", "That request is no longer open")
    val team = store.byId("teams", req.str("teamId")) ?: return fail(404, "TEAM_NOT_FOUND", "Team not found")
    if (!isLeader(team, call.uid)) return fail(403, "TEAM_ACCESS_DENIED", "Only the team leader can respond")
    val approve = call.s("action") == "approve"
    // Approval sends the applicant a request to accept for the chosen slot; accepting it seats them.
    if (approve) invite(call, team, req.str("applicantUserId"), call.s("sourceMemberUserId"), "")
    store.col("team_join_requests").updateOne(Filters.eq("_id", req.idOf()), Updates.set("status", if (approve) "approved" else "declined"))
    return ok()
}

fun BackendServer.myTeamBootstrap(call: Call, p: List<String>): Reply {
    val teamIds = store.col("team_members").find(Filters.and(Filters.eq("userId", call.uid), ACTIVE)).map { it.str("teamId") }.toList()
    val teams = store.col("teams").find(Filters.and(Filters.`in`("_id", teamIds), Filters.ne("status", "disbanded"))).toList()
    val byTeam = teams.associate { t ->
        t.idOf() to members(t.idOf()).map { m ->
            (out(m).asJsonObject).apply {
                addProperty("name", m.str("ingameName").ifEmpty { m.str("displayName") }); addProperty("gameUserId", m.str("ingameName"))
                addProperty("roleTag", m.str("role")); addProperty("isActive", true)
            }
        }
    }
    val invites = store.col("team_invites").find(Filters.and(Filters.eq("toUserId", call.uid), Filters.eq("status", "pending"))).map { out(it) }.toList()
    val games = store.col("games").find().map { json("id" to it.idOf(), "name" to it.str("name")) }.toList()
    return ok("teams" to teams.map { t -> out(t).asJsonObject.apply { addProperty("role", if (isLeader(t, call.uid)) "leader" else "member") } },
        "membersByTeamId" to byTeam, "invites" to invites, "games" to games)
}
