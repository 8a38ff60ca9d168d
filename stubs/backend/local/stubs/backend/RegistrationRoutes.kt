/*
 * Part of the backend stand-in (stubs/backend), a stand-in for the app's backend API, which can't be
 * had here. Event and scrim registration (team-prep -> pending roster, auto-commit -> registration,
 * slot rooms, room details), registration drafts, the dashboard's registrations and media uploads.
 */
package local.stubs.backend

import com.mongodb.client.model.Filters
import com.mongodb.client.model.ReplaceOptions
import com.mongodb.client.model.Sorts
import com.mongodb.client.model.Updates
import org.bson.Document
import org.bson.types.Binary
import java.time.LocalDate
import java.time.LocalTime

private const val PENDING_LIFE_MS = 10 * 60_000L

/** Shared team-prep checks; the selected members on success, else the error reply. */
private fun BackendServer.checkRoster(call: Call, playersPerTeam: Int, realOnly: Boolean, taken: (List<String>) -> Reply?): Any {
    if (call.s("userId") != call.uid) return fail(403, "USER_MISMATCH", "User mismatch")
    val team = store.byId("teams", call.s("teamId"))?.takeIf { it.str("status") != "disbanded" }
        ?: return fail(404, "TEAM_NOT_FOUND", "Team not found")
    val rows = store.col("team_members").find(Filters.and(Filters.eq("teamId", team.idOf()), Filters.nin("status", listOf("removed", "left")))).toList()
    if (rows.none { it.str("userId") == call.uid }) return fail(403, "TEAM_ACCESS_DENIED", "You are not a member of this team")
    val ids = call.body["selectedMemberIds"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
    val picked = ids.map { id -> rows.firstOrNull { it.idOf() == id || (id.isNotBlank() && it.str("userId") == id) } ?: return fail(400, "INVALID_TEAM_MEMBERS", "Invalid team members") }
    if (picked.isEmpty() || (playersPerTeam > 0 && picked.size != playersPerTeam)) return fail(400, "INVALID_PLAYER_COUNT", "Invalid number of players")
    if (realOnly && picked.any { it["isPlaceholder"] == true }) return fail(400, "INSUFFICIENT_REAL_ACCOUNTS", "Real accounts required")
    taken(picked.filter { it["isPlaceholder"] != true }.map { it.str("userId") })?.let { return it }
    return team to picked
}

private fun BackendServer.memberPayload(m: Document) = Document(mapOf("memberId" to m.idOf(), "userId" to m.str("userId"),
    "displayName" to m.str("displayName"), "ingameName" to m.str("ingameName"), "userName" to m.str("userName"),
    "userAvatar" to m.str("userAvatar"), "isPlaceholder" to (m["isPlaceholder"] == true)))

private fun BackendServer.savePending(call: Call, kind: String, team: Document, picked: List<Document>, extra: Map<String, Any?>): String {
    val id = store.newId("pend")
    store.col("registration_pending").insertOne(Document(mapOf("_id" to id, "kind" to kind, "uid" to call.uid, "teamId" to team.idOf(),
        "teamName" to team.str("name"), "members" to picked.map { memberPayload(it) }, "consumed" to false,
        "expiresAt" to System.currentTimeMillis() + PENDING_LIFE_MS) + extra))
    return id
}

/** The pending roster of an auto-commit, or the error reply. */
private fun BackendServer.takePending(call: Call, kind: String, key: String, value: String): Any {
    if (call.s("userId") != call.uid) return fail(403, "USER_MISMATCH", "User mismatch")
    val pending = store.byId("registration_pending", call.s("pendingId"))
        ?.takeIf { it.str("uid") == call.uid && it.str("kind") == kind && it.str(key) == value }
        ?: return fail(404, "PENDING_NOT_FOUND", "Pending registration not found")
    if (pending["consumed"] == true) return fail(409, "ALREADY_CONSUMED", "Already confirmed")
    if (pending.num("expiresAt") < System.currentTimeMillis()) return fail(410, "PENDING_EXPIRED", "Pending registration expired")
    return pending
}

/** Entry fee from the wallet, when there is one; null when paid or free. */
private fun BackendServer.chargeEntry(uid: String, fee: Double, what: String, ref: String): Reply? {
    if (fee <= 0) return null
    if (walletOf(uid).balance < fee) return fail(402, "INSUFFICIENT_BALANCE", "Insufficient wallet balance")
    store.col("transactions").insertOne(Document(mapOf("_id" to store.newId("tx"), "userId" to uid, "type" to "entry", "amount" to fee,
        "status" to "success", "description" to "Entry fee: $what", "tournamentId" to ref, "createdAt" to System.currentTimeMillis())))
    return null
}

private fun BackendServer.register(pending: Document, fields: Map<String, Any?>): String {
    val id = store.newId("reg")
    val members = pending.docs("members")
    store.col("registrations").insertOne(Document(mapOf("_id" to id, "id" to id, "userId" to pending.str("uid"), "teamId" to pending.str("teamId"),
        "teamName" to pending.str("teamName"), "selectedMembers" to members, "memberUserIds" to (members.filter { it["isPlaceholder"] != true }.map { it.str("userId") } + pending.str("uid")).distinct(),
        "status" to "upcoming", "joinedAtMs" to System.currentTimeMillis()) + fields))
    store.col("registration_pending").updateOne(Filters.eq("_id", pending.idOf()), Updates.set("consumed", true))
    return id
}

private fun registeredUsers(store: Store, field: String, value: String): Set<String> =
    store.col("registrations").find(Filters.and(Filters.eq(field, value), Filters.ne("status", "cancelled"))).flatMap { it.strings("memberUserIds") }.toSet()

fun BackendServer.eventTeamPrep(call: Call, p: List<String>): Reply {
    spendNonce(call, "registration:team-prep", call.s("_actionNonce"))?.let { return it }
    val event = store.byId("tournaments", call.s("eventId")) ?: return fail(404, "EVENT_NOT_FOUND", "Event not found")
    if (event.str("status").lowercase() != "open") return fail(409, "SLOT_REGISTRATION_CLOSED", "Registration is closed")
    val max = event.num("maxSlots")
    if (max > 0 && event.num("currentSlots") >= max) return fail(409, "EVENT_GROUPS_FULL", "Event is full")
    val roster = checkRoster(call, event.num("playersPerTeam").toInt(), event["requireRealAccounts"] == true) { users ->
        if (users.any { it in registeredUsers(store, "eventId", event.idOf()) }) fail(409, "MEMBER_ALREADY_REGISTERED_IN_EVENT", "Already registered") else null
    }
    if (roster is Reply) return roster
    val (team, picked) = roster as Pair<*, *>
    @Suppress("UNCHECKED_CAST")
    return ok("pendingId" to savePending(call, "event", team as Document, picked as List<Document>, mapOf("eventId" to event.idOf())))
}

fun BackendServer.eventAutoCommit(call: Call, p: List<String>): Reply {
    spendNonce(call, "registration:auto-commit", call.s("_actionNonce"))?.let { return it }
    val pending = takePending(call, "event", "eventId", call.s("eventId")).let { it as? Document ?: return it as Reply }
    val event = store.byId("tournaments", pending.str("eventId")) ?: return fail(404, "EVENT_NOT_FOUND", "Event not found")
    val draftId = "${call.uid}|${event.idOf()}"
    val shots = (call.body["screenshots"]?.takeIf { it.isJsonArray }?.let { Store.toBson(it) as List<*> }
        ?: store.byId("event_registration_drafts", draftId)?.get("screenshots") as? List<*>).orEmpty()
    if ((event["followRequired"] == true || event["followEnabled"] == true) && shots.size < 4)
        return fail(400, "FOLLOW_SCREENSHOTS_REQUIRED", "Follow screenshots required")
    val max = event.num("maxSlots")
    if (max > 0 && event.num("currentSlots") >= max) return fail(409, "EVENT_GROUPS_FULL", "Event is full")
    chargeEntry(call.uid, event.num("entryFee"), event.str("title"), event.idOf())?.let { return it }
    // Groups fill in order, by the first roadmap stage's group size.
    val groupSize = ((event["eventRoadmap"] as? Document)?.docs("stages")?.firstOrNull()?.num("groupSize") ?: 0.0).toInt()
    val group = if (groupSize > 0) "Group " + ('A' + event.num("currentSlots").toInt() / groupSize) else null
    val start = runCatching { LocalDate.parse(event.str("date")).atTime(LocalTime.parse(event.str("time"))).atZone(Store.IST).toInstant().toEpochMilli() }.getOrDefault(0L)
    val regId = register(pending, mapOf("eventId" to event.idOf(), "title" to event.str("title"), "game" to event.str("game"),
        "entryFee" to event.num("entryFee"), "format" to event.str("type"), "matchType" to event["matchType"], "map" to event["map"],
        "roomId" to event["roomId"], "roomPassword" to event["roomPassword"], "slotStartAtMs" to start, "isTba" to (event["toBeDecided"] == true || start == 0L),
        "groupLabel" to group, "screenshots" to shots, "followPlatform" to call.s("followPlatform").ifEmpty { null }))
    store.col("tournaments").updateOne(Filters.eq("_id", event.idOf()), Updates.inc("currentSlots", 1))
    store.col("event_registration_drafts").deleteOne(Filters.eq("_id", draftId))
    return ok("ok" to true, "confirmedSlotId" to regId, "confirmedRoomId" to event.str("roomId").ifEmpty { null }, "groupLabel" to group,
        "message" to "Registered for ${event.str("title")}")
}

fun BackendServer.scrimTeamPrep(call: Call, p: List<String>): Reply {
    spendNonce(call, "registration:team-prep", call.s("_actionNonce"))?.let { return it }
    val template = store.byId("templates", call.s("templateId"))?.takeIf { it["isActive"] != false }
        ?: return fail(404, "TEMPLATE_NOT_FOUND", "Template not found")
    val date = call.s("slotDateIst"); val time = call.s("slotTime"); val key = call.s("slotKey")
    val start = runCatching { LocalDate.parse(date).atTime(LocalTime.parse(time)).atZone(Store.IST).toInstant().toEpochMilli() }.getOrNull()
    if (start == null || key != "${date}__$time") return fail(400, "INVALID_SLOT_METADATA", "Invalid slot")
    val times = template.strings("timeSlots").ifEmpty { listOf(template.str("fixedStartTime")) }
    if (time !in times) return fail(400, "INVALID_SLOT_SELECTION", "That slot isn't open")
    val cutoff = (template["registrationCutoffMinutes"] as? Number)?.toLong() ?: 30L
    if (System.currentTimeMillis() > start - cutoff * 60_000L) return fail(409, "SLOT_REGISTRATION_CLOSED", "Registration for this slot has closed")
    val ppt = template.num("playersPerTeam").toInt().takeIf { it > 0 } ?: when (template.str("type").lowercase()) { "solo" -> 1; "duo" -> 2; else -> 4 }
    val room = roomFor(template.idOf(), key)
    if (room != null && room.num("teamsPerRoom") > 0 && room.num("currentSlots") >= room.num("teamsPerRoom")) return fail(409, "NO_AVAILABLE_SLOT", "Room is full")
    val roster = checkRoster(call, ppt, false) { users ->
        val inSlot = store.col("registrations").find(Filters.and(Filters.eq("templateId", template.idOf()), Filters.eq("slotKey", key))).flatMap { it.strings("memberUserIds") }.toSet()
        if (users.any { it in inSlot }) fail(409, "MEMBER_ALREADY_REGISTERED_IN_SLOT", "Already registered in this slot") else null
    }
    if (roster is Reply) return roster
    val (team, picked) = roster as Pair<*, *>
    @Suppress("UNCHECKED_CAST")
    val id = savePending(call, "scrim", team as Document, picked as List<Document>, mapOf("templateId" to template.idOf(),
        "slotDateIst" to date, "slotTime" to time, "slotKey" to key, "slotStartAtMs" to start))
    return ok("pendingId" to id, "slotDateIst" to date, "slotTime" to time, "slotKey" to key, "slotStartAtMs" to start)
}

private fun BackendServer.roomFor(templateId: String, key: String): Document? = store.col("tournaments").find(Filters.and(
    Filters.eq("templateId", templateId), Filters.eq("slotKey", key), Filters.`in`("status", listOf("open", "upcoming", "ready")))
).sort(Sorts.descending("createdAt")).first()

fun BackendServer.scrimAutoCommit(call: Call, p: List<String>): Reply {
    spendNonce(call, "registration:auto-commit", call.s("_actionNonce"))?.let { return it }
    val pending = takePending(call, "scrim", "templateId", call.s("templateId")).let { it as? Document ?: return it as Reply }
    val template = store.byId("templates", pending.str("templateId")) ?: return fail(404, "TEMPLATE_NOT_FOUND", "Template not found")
    val key = pending.str("slotKey")
    // The slot's room: the dated clone of the template, made on the first registration.
    val room = roomFor(template.idOf(), key) ?: Document(mapOf("_id" to "${template.idOf()}-${key.replace("-", "").replace("__", "-").replace(":", "")}",
        "templateId" to template.idOf(), "title" to template.str("name"), "game" to template.str("gameName"), "gameId" to template.str("gameId"),
        "type" to "scrim", "status" to "open", "slotKey" to key, "slotDateIst" to pending.str("slotDateIst"), "slotTime" to pending.str("slotTime"),
        "slotStartAtMs" to pending["slotStartAtMs"], "teamsPerRoom" to template["teamsPerRoom"], "playersPerTeam" to template["playersPerTeam"],
        "entryFee" to template["entryFee"], "prizePool" to template["prizePool"], "perKill" to template["perKill"],
        "currentPlayers" to 0, "currentSlots" to 0, "createdAt" to System.currentTimeMillis())).also { it["id"] = it["_id"]; store.col("tournaments").insertOne(it) }
    if (room.num("teamsPerRoom") > 0 && room.num("currentSlots") >= room.num("teamsPerRoom")) return fail(409, "NO_AVAILABLE_SLOT", "Room is full")
    chargeEntry(call.uid, template.num("entryFee"), template.str("name"), room.idOf())?.let { return it }
    register(pending, mapOf("templateId" to template.idOf(), "roomDocId" to room.idOf(), "slotKey" to key, "title" to template.str("name"),
        "game" to template.str("gameName"), "entryFee" to template.num("entryFee"), "format" to template.str("format"), "matchType" to template.str("type"),
        "roomId" to room["roomId"], "roomPassword" to room["roomPassword"], "slotStartAtMs" to pending["slotStartAtMs"]))
    store.col("tournaments").updateOne(Filters.eq("_id", room.idOf()),
        Updates.combine(Updates.inc("currentSlots", 1), Updates.inc("currentPlayers", pending.docs("members").size)))
    return ok("ok" to true, "confirmedSlotId" to room.idOf(), "confirmedRoomId" to room.idOf(), "message" to "Registered for ${template.str("name")}")
}

fun BackendServer.getDraft(call: Call, p: List<String>): Reply {
    val eventId = call.query["eventId"].orEmpty()
    val draft = store.byId("event_registration_drafts", "${call.uid}|$eventId")
    val registered = store.col("registrations").find(Filters.and(Filters.eq("eventId", eventId), Filters.eq("memberUserIds", call.uid))).first() != null
    return Reply(200, json("isRegistered" to registered, "hasDraft" to (draft != null),
        "draft" to draft?.let { d -> out(Document(d).apply { remove("_id"); remove("id"); remove("userId"); remove("updatedAt") }) }))
}

fun BackendServer.saveDraft(call: Call, p: List<String>): Reply {
    val eventId = call.s("eventId").ifEmpty { return fail(400, "MISSING_FIELDS", "eventId required") }
    val doc = Store.toBson(call.body) as Document
    doc.keys.retainAll(setOf("eventId", "teamId", "selectedMemberIds", "step", "screenshots", "followPlatform"))
    doc.putAll(mapOf("_id" to "${call.uid}|$eventId", "userId" to call.uid, "updatedAt" to System.currentTimeMillis()))
    store.col("event_registration_drafts").replaceOne(Filters.eq("_id", doc["_id"]), doc, ReplaceOptions().upsert(true))
    return ok()
}

fun BackendServer.dashboardRegistrations(call: Call, p: List<String>): Reply {
    val regs = store.col("registrations").find(Filters.eq("memberUserIds", call.uid)).sort(Sorts.ascending("slotStartAtMs")).map { out(it) }.toList()
    return ok("registrations" to regs)
}

fun BackendServer.uploadMedia(call: Call, p: List<String>): Reply {
    val parts = Multipart.parse(call.header("Content-Type"), call.bytes)
    spendNonce(call, "upload:image", parts["_actionNonce"]?.text().orEmpty())?.let { return it }
    val file = parts["file"] ?: return fail(400, "MISSING_FIELDS", "No file")
    if (!file.contentType.startsWith("image/")) return fail(415, "UNSUPPORTED_MEDIA", "Unsupported file type")
    if (file.data.size > 10 * 1024 * 1024) return fail(413, "TOO_LARGE", "File too large")
    val id = store.newId("media")
    store.col("media").insertOne(Document(mapOf("_id" to id, "userId" to call.uid, "folder" to parts["folder"]?.text(),
        "fileName" to (parts["fileName"]?.text() ?: file.fileName), "contentType" to file.contentType, "size" to file.data.size,
        "requestId" to parts["_requestId"]?.text(), "data" to Binary(file.data), "createdAt" to System.currentTimeMillis())))
    return ok("url" to "$baseUrl/media/$id", "fileId" to id)
}
