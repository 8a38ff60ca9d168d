/*
 * Loads a user's teams, creates teams, registers teams for events and scrims, and lists team
 * members, turning each server or database reply into a Result. Team loading tries the bootstrap
 * endpoint first and falls back to a database path when that gives null. The fallback widens the
 * user's ids through the users collection, reads team_members and teams documents, drops records
 * that are no longer current, keeps one team per game and attaches members. Event and scrim
 * registration each run two calls in order, team-prep then auto-commit, with a fresh action nonce
 * per call and the pendingId from the first call passed to the second. HTTP statuses and server
 * error codes become user-facing text through extractHttpError and humaniseErrorCode.
 */
package com.galbemex.app.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.WriterException
import com.galbemex.app.data.model.CreateTeamRequest
import com.galbemex.app.data.model.EventAutoCommitRequest
import com.galbemex.app.data.model.EventTeamPrepRequest
import com.galbemex.app.data.model.IssueNonceRequest
import com.galbemex.app.data.model.RegistrationResult
import com.galbemex.app.data.model.ScrimAutoCommitRequest
import com.galbemex.app.data.model.ScrimTeamPrepRequest
import com.galbemex.app.data.model.Team
import com.galbemex.app.data.model.TeamMember
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.domain.repository.TeamRepository
import java.io.StringReader
import javax.inject.Inject

/**
 * Centralized repository for team data.
 */
class TeamRepositoryImpl @Inject constructor(
    private val mongoDb: MongoDbHelper,
    private val api: GalbeMexApi
) : TeamRepository {

    /**
     * Loads the user's teams from the team bootstrap endpoint (`teams` + `membersByTeamId`).
     * Returns null on failure so the caller falls back to the legacy lookup.
     */
    suspend fun bootstrapTeams(): List<Team>? = runCatching {
        // Any exception thrown in this block is caught by runCatching and becomes null, which
        // sends getUserTeams to the legacy path.
        @Suppress("UNCHECKED_CAST")
        val resp = api.getMyTeamBootstrap()
        // The body is cast before the status is checked; a missing or non-map body returns null
        // straight from bootstrapTeams, because runCatching is inline.
        val parsed = resp.body() as? Map<String, Any?> ?: return null
        if (!resp.isSuccessful) return null

        // gameId -> gameName lookup
        val games = (parsed["games"] as? List<*>).orEmpty()
        // Builds a gameId-to-name map from the optional games list. Entries without an id are
        // skipped, and a missing name becomes "". The map is read only when a team's own gameName
        // is blank.
        val gameNames = games.mapNotNull { g ->
            val m = g as? Map<String, Any?> ?: return@mapNotNull null
            val id = m["id"]?.toString() ?: return@mapNotNull null
            id to (m["name"]?.toString() ?: "")
        }.toMap()

        // When membersByTeamId is absent, every team gets an empty member list and a memberCount
        // of 0.
        val membersByTeamId = parsed["membersByTeamId"] as? Map<String, Any?>
        val teamsRaw = (parsed["teams"] as? List<*>).orEmpty()
        teamsRaw.mapNotNull { raw ->
            val m = raw as? Map<String, Any?> ?: return@mapNotNull null
            // The id comes from "id", or from "_id" when "id" is missing. A team whose id is
            // missing or blank is dropped from the result.
            val id = (m["id"] ?: m["_id"])?.toString()?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val gameId = m["gameId"]?.toString() ?: ""
            // Placeholder members are excluded before counting. For example, three member entries
            // with one marked isPlaceholder give memberCount 2.
            val members = (membersByTeamId?.get(id) as? List<*>).orEmpty()
                .mapNotNull { it as? Map<String, Any?> }
                .filter { it["isPlaceholder"] != true }
            // gameName prefers the team's own non-blank value. Otherwise it looks up gameId in the
            // games map. For example, a blank gameName with gameId "g1" and a games entry {id
            // "g1", name "X"} yields "X".
            Team(
                id = id,
                name = m["name"]?.toString() ?: "",
                gameId = gameId,
                gameName = m["gameName"]?.toString()?.takeIf { it.isNotBlank() }
                    ?: (gameNames[gameId] ?: ""),
                logoUrl = m["logoUrl"]?.toString() ?: "",
                leaderId = m["leaderId"]?.toString() ?: "",
                ownerId = m["ownerId"]?.toString() ?: "",
                memberUserIds = members.mapNotNull { it["userId"]?.toString() },
                memberCount = members.size
            )
        }
    }.getOrNull()

    /**
     * An empty list from bootstrap still counts as success; the legacy lookup runs only when
     * bootstrap returns null.
     */
    override suspend fun getUserTeams(userId: String): Result<List<Team>> {
        bootstrapTeams()?.let { return Result.success(it) }
        return legacyUserTeams(userId)
    }

    override suspend fun createTeam(userId: String, gameId: String, teamName: String): Result<Team> {
        return try {
            val resp = api.createTeam(CreateTeamRequest(userId, gameId, teamName))
            val body = resp.body()
            // The call fails when the HTTP status is not successful or when the body's success is
            // not exactly true. The error text is taken from body.error first, then the response
            // message, then a default.
            if (!resp.isSuccessful || body?.success != true) {
                val error = body?.error ?: resp.message().ifBlank { "Failed to create team" }
                return Result.failure(Exception(error))
            }
            // A missing teamId becomes "", which skips the read-back below.
            val teamId = body?.teamId ?: ""
            mongoDb.invalidate(null)
            val created = if (teamId.isNotBlank()) {
                // The new team is looked up by either _id or id, because documents may carry
                // either key.
                mongoDb.findOne(
                    "teams",
                    mapOf("\$or" to listOf(mapOf("_id" to teamId), mapOf("id" to teamId))),
                    Team::class.java
                )
            } else {
                null
            }
            // Fall back to a locally built team when the new document can't be read back
            Result.success(
                created ?: Team(
                    id = teamId,
                    name = teamName,
                    gameId = gameId,
                    leaderId = userId,
                    ownerId = userId
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * This fallback builds the team list from the team_members, teams and users collections when
     * the bootstrap endpoint gives nothing.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun legacyUserTeams(userId: String): Result<List<Team>> {
        return try {
            val userIdsToTry = resolveAllUserIds(userId)
            // With no usable id at all, the method returns an empty success without running any
            // team query.
            if (userIdsToTry.isEmpty()) {
                return Result.success(emptyList())
            }

            // The query already excludes placeholder memberships; isCurrentRecord then drops
            // memberships that are inactive, flagged or expired.
            val memberDocs = (mongoDb.findMany(
                "team_members",
                mapOf(
                    "userId" to mapOf("\$in" to userIdsToTry),
                    "isPlaceholder" to mapOf("\$ne" to true)
                ),
                Map::class.java
            ) as List<Map<String, Any?>>).filter(::isCurrentRecord)

            // Team ids are trimmed, and empty or repeated ids are dropped. A user with two
            // memberships in the same team therefore yields that team once.
            val teamIds = memberDocs
                .mapNotNull { (it["teamId"] as? String)?.trim()?.takeIf(String::isNotEmpty) }
                .distinct()

            if (teamIds.isEmpty()) {
                return Result.success(emptyList())
            }

            // associateBy keeps the last membership seen for each teamId, so leads and recency
            // judge a team by that single record.
            val membershipByTeamId = memberDocs.associateBy { (it["teamId"] as? String)?.trim() ?: "" }

            // Whether the user leads this team (by membership role or as its leader)
            fun leads(team: Team): Boolean {
                // The role check ignores case. A team also counts as led when its leaderId matches
                // any of the resolved user ids.
                val role = (membershipByTeamId[team.id]?.get("role") as? String)?.lowercase().orEmpty()
                return role == "leader" || role == "owner" || team.leaderId in userIdsToTry
            }

            // Most recent timestamp of the user's membership in this team
            fun recency(team: Team): Long {
                // Recency is the latest of the updatedAt, joinedAt and createdAt values; missing
                // values count as 0. A team with no membership record scores 0.
                val membership = membershipByTeamId[team.id] ?: return 0L
                return maxOf(
                    membership["updatedAt"].millisOf(),
                    membership["joinedAt"].millisOf(),
                    membership["createdAt"].millisOf()
                )
            }

            val gson = Gson()
            // Teams are matched by _id or id and must pass isCurrentRecord and not be disbanded or
            // deleted. They are then grouped by gameId, where a blank gameId uses the team's own
            // id so it never merges with others. One team per group is kept: led teams come first,
            // then the most recent. For example, a led team with recency 100 beats a non-led team
            // with recency 500.
            val teams = (mongoDb.findMany(
                "teams",
                mapOf(
                    "\$or" to listOf(
                        mapOf("_id" to mapOf("\$in" to teamIds)),
                        mapOf("id" to mapOf("\$in" to teamIds))
                    )
                ),
                Map::class.java
            ) as List<Map<String, Any?>>)
                .filter { doc ->
                    val status = (doc["status"] as? String)?.lowercase().orEmpty()
                    isCurrentRecord(doc) && status !in setOf("disbanded", "deleted")
                }
                .map { doc ->
                    val id = (doc["_id"] ?: doc["id"])?.toString().orEmpty()
                    // The raw map goes through a Gson tree to become a Team, and the id is then
                    // overwritten with the text form of _id or id.
                    gson.fromJson(gson.toJsonTree(doc), Team::class.java)
                        .copy(id = id)
                }
                .filter { it.id.isNotBlank() }
                .distinctBy { it.id }
                .groupBy { it.gameId.ifBlank { it.id } }
                .map { (_, teamsForGame) ->
                    teamsForGame.sortedWith(
                        compareByDescending<Team> { leads(it) }.thenByDescending { recency(it) }
                    ).first()
                }

            // Fetch all team members in a single query
            val teamIdsList = teams.map { it.id }
            // All members of the kept teams are read in one query, typed directly as TeamMember,
            // without the isCurrentRecord filter used on memberships above.
            val allMembers = mongoDb.findMany(
                collection = "team_members",
                query = mapOf("teamId" to mapOf("\$in" to teamIdsList)),
                modelClass = TeamMember::class.java
            )
            val membersByTeamId = allMembers.groupBy { it.teamId }

            val teamsWithMembers = teams.map { team ->
                val members = membersByTeamId[team.id] ?: emptyList()
                // memberUserIds keeps every non-blank userId, placeholders included, while the
                // count below leaves placeholders out.
                val memberIds = members.map { it.userId }.filter { it.isNotBlank() }
                val realMemberCount = members.count { it.isPlaceholder != true }
                // When a team has no non-placeholder members in the query, memberCount falls back
                // to the team's own effectiveMemberCount.
                team.copy(
                    memberUserIds = memberIds,
                    memberCount = if (realMemberCount > 0) realMemberCount else team.effectiveMemberCount
                )
            }

            Result.success(teamsWithMembers)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Issue a single-use action nonce for [action].
     * On any failure throw an exception carrying a humanised error message.
     */
    private suspend fun issueNonce(action: String): String {
        // Each action string gets its own nonce. The registration flows request one per step, so a
        // nonce is never reused across the two calls.
        val resp = api.issueActionNonce(IssueNonceRequest(action = action))
        val nonce = resp.body()?.nonce
        if (!resp.isSuccessful || nonce.isNullOrBlank()) {
            // A generic "Registration failed (error N)" message is replaced with a connection
            // hint. The thrown exception is caught by the caller's try block and returned as
            // Result.failure.
            val msg = extractHttpError(resp.code(), resp.errorBody()?.string())
            throw WriterException(
                msg.takeIf { !it.startsWith("Registration failed (error") }
                    ?: "Couldn't start the registration securely. Check your connection and try again."
            )
        }
        return nonce
    }

    /**
     * Event registration in two steps, each with its own single-use action nonce:
     *   1. team-prep, which returns a pendingId
     *   2. auto-commit of that pending registration
     */
    override suspend fun registerForEvent(
        teamId: String,
        eventId: String,
        teamName: String,
        selectedPlayerIds: List<String>,
        teamUserIds: List<String>,
        teamName2: String,
    ): Result<RegistrationResult> {
        return try {
            // ----- STEP 1: team-prep -----
            val requestId = java.util.UUID.randomUUID().toString()
            val clientTsMs = System.currentTimeMillis()
            val prepResp = api.eventTeamPrep(EventTeamPrepRequest(
                userId = currentUid(),
                eventId = eventId,
                teamId = teamId,
                selectedMemberIds = selectedPlayerIds,
                requestId = requestId,
                requestTimestamp = clientTsMs,
                actionNonce = issueNonce("registration:team-prep"),
            ))
            // An unsuccessful HTTP status is turned into text from the error body, or from the
            // status code when the body has no code or error.
            if (!prepResp.isSuccessful) {
                return Result.failure(
                    Exception(extractHttpError(prepResp.code(), prepResp.errorBody()?.string()))
                )
            }
            val prepBody = prepResp.body() ?: return Result.failure(Exception("Empty response from server"))
            val pendingId = prepBody.pendingId
            // Step two cannot run without a non-blank pendingId, so a missing pendingId fails the
            // flow even if the status was successful.
            if (prepBody.success != true || pendingId.isNullOrBlank()) {
                return Result.failure(Exception(humaniseErrorCode(prepBody.code, prepBody.error ?: prepBody.message)))
            }

            // ----- STEP 2: auto-commit -----
            val autoRequestId = java.util.UUID.randomUUID().toString()
            val autoClientTsMs = System.currentTimeMillis()
            // Auto-commit identifies the registration only by eventId and pendingId; the team and
            // players were fixed by the team-prep step.
            val autoResp = api.eventAutoCommit(EventAutoCommitRequest(
                userId = currentUid(),
                eventId = eventId,
                pendingId = pendingId,
                requestId = autoRequestId,
                requestTimestamp = autoClientTsMs,
                actionNonce = issueNonce("registration:auto-commit"),
            ))
            if (!autoResp.isSuccessful) {
                return Result.failure(
                    Exception(extractHttpError(autoResp.code(), autoResp.errorBody()?.string()))
                )
            }
            val result = autoResp.body()
                ?: return Result.failure(Exception("Empty response from server"))
            // Either a success flag or an ok flag set to true counts as a confirmed registration.
            if (result.success == true || result.ok == true) {
                Result.success(
                    RegistrationResult(
                        success = true,
                        message = result.message ?: "Successfully registered for the event!",
                        roomId = result.confirmedRoomId,
                        groupLabel = result.groupLabel,
                    )
                )
            } else {
                Result.failure(Exception(humaniseErrorCode(result.code, result.error ?: result.message)))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Scrim registration:
     *   1. team-prep
     *   2. auto-commit
     */
    override suspend fun registerForScrim(
        teamId: String,
        templateId: String,
        teamName: String,
        selectedPlayerIds: List<String>,
        slotDate: String,
        slotTime: String,
    ): Result<RegistrationResult> {
        return try {
            // The slot key joins date and time with a double underscore; for example, date "D" and
            // time "T" give "D__T".
            val slotKey = "${slotDate}__$slotTime"
            val requestId = java.util.UUID.randomUUID().toString()
            val clientTsMs = System.currentTimeMillis()
            // The slot date is sent under slotDateIst, alongside the separate time and the
            // combined key.
            val prepResp = api.scrimTeamPrep(ScrimTeamPrepRequest(
                userId = currentUid(), templateId = templateId, teamId = teamId,
                slotDateIst = slotDate, slotTime = slotTime, slotKey = slotKey,
                selectedMemberIds = selectedPlayerIds, requestId = requestId,
                requestTimestamp = clientTsMs, actionNonce = issueNonce("registration:team-prep"),
            ))
            if (!prepResp.isSuccessful) {
                return Result.failure(Exception(extractHttpError(prepResp.code(), prepResp.errorBody()?.string())))
            }
            val prepBody = prepResp.body() ?: return Result.failure(Exception("Empty response from server"))
            val pendingId = prepBody.pendingId
            if (prepBody.success != true || pendingId.isNullOrBlank()) {
                return Result.failure(Exception(humaniseErrorCode(prepBody.code, prepBody.error ?: prepBody.message)))
            }

            val autoRequestId = java.util.UUID.randomUUID().toString()
            val autoClientTsMs = System.currentTimeMillis()
            // Like the event flow, the scrim commit carries only templateId and the pendingId from
            // team-prep, with its own new nonce.
            val autoResp = api.scrimAutoCommit(ScrimAutoCommitRequest(
                userId = currentUid(), templateId = templateId, pendingId = pendingId,
                requestId = autoRequestId, requestTimestamp = autoClientTsMs,
                actionNonce = issueNonce("registration:auto-commit"),
            ))
            if (!autoResp.isSuccessful) {
                return Result.failure(Exception(extractHttpError(autoResp.code(), autoResp.errorBody()?.string())))
            }
            val result = autoResp.body() ?: return Result.failure(Exception("Empty response from server"))
            if (result.success == true || result.ok == true) {
                // The scrim result carries a room id but no group label.
                Result.success(RegistrationResult(
                    success = true,
                    message = result.message ?: "Successfully registered!",
                    roomId = result.confirmedRoomId,
                ))
            } else {
                Result.failure(Exception(humaniseErrorCode(result.code, result.error ?: result.message)))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Builds a user-facing message from an HTTP error status and its JSON body. */
    private fun extractHttpError(code: Int, body: String?): String {
        // The body is parsed as a JSON object. A null, empty or non-object body leaves json null
        // instead of throwing.
        val json: JsonObject? = runCatching {
            JsonParser.parseReader(StringReader(body ?: "")).asJsonObject
        }.getOrNull()
        val errorCode = json?.get("code")?.takeIf { it !is JsonNull }?.asString
        val errorMessage = json?.get("error")?.takeIf { it !is JsonNull }?.asString
        // Status-based text is used only when the body has neither code nor error. For example,
        // status 404 with an empty body gives "Registration failed (error 404). Try again."
        if (errorCode == null && errorMessage == null) {
            return when (code) {
                402 -> "Your wallet balance is too low. Please top up and try again."
                429 -> "Too many attempts. Wait a minute and try again."
                500, 502, 503 -> "The server had a problem. Try again shortly."
                else -> "Registration failed (error $code). Try again."
            }
        }
        // A known code gets fixed text; otherwise the server's error message is shown, or a
        // generic line when that is absent too.
        return humaniseErrorCode(errorCode, errorMessage)
    }

    /** Maps a server error code to a user-facing message, falling back to [fallback]. */
    private fun humaniseErrorCode(code: String?, fallback: String?): String {
        // Codes are matched exactly, including case. The five nonce codes share one message, and a
        // null or unknown code falls back to the server's text.
        return when (code) {
            "SLOT_REGISTRATION_CLOSED" -> "Registration for this slot has closed."
            "INVALID_ACTION_NONCE",
            "ACTION_NONCE_EXPIRED",
            "ACTION_NONCE_MISMATCH",
            "ACTION_NONCE_REPLAYED",
            "ACTION_NONCE_REQUIRED" -> "The request expired. Please try again."
            "INVALID_TEAM_MEMBERS" -> "One or more selected players are not valid team members."
            "NO_AVAILABLE_SLOT" -> "No slots are available right now. Please try a different time."
            "EVENT_GROUPS_FULL" -> "This event is full. No more registrations are being accepted."
            "INSUFFICIENT_REAL_ACCOUNTS" -> "This event needs real Brightfield accounts for every player. Replace placeholder players in My team first."
            "TEAM_ACCESS_DENIED" -> "You are not a member of this team."
            "MEMBER_ALREADY_REGISTERED_IN_EVENT" -> "One or more members are already registered for this event."
            "MEMBER_ALREADY_REGISTERED_IN_SLOT" -> "One or more members are already registered in this slot."
            "PENDING_NOT_FOUND", "PENDING_EXPIRED" -> "Your registration timed out. Please try again."
            "INVALID_SLOT_METADATA" -> "The selected date or time is not valid."
            "USER_MISMATCH" -> "You're signed in as a different account. Sign out and back in."
            "INVALID_SLOT_SELECTION" -> "That date or time isn't open for this scrim. Pick another slot."
            "TEAM_NOT_FOUND" -> "That team no longer exists. Pick another team."
            "ALREADY_CONSUMED" -> "This registration has already been confirmed."
            "INVALID_PLAYER_COUNT" -> "Invalid number of players selected."
            "STALE_REQUEST" -> "Your phone's clock looks wrong. Set the time to automatic and try again."
            "RATE_LIMITED" -> "Too many attempts. Wait a minute and try again."
            "FOLLOW_SCREENSHOTS_REQUIRED" -> "Upload all 4 follow screenshots to register for this event."
            "TEMPLATE_NOT_FOUND" -> "This scrim is no longer available."
            "INSUFFICIENT_BALANCE" -> "Your wallet balance is too low. Please top up and try again."
            "MISSING_FIELDS" -> "Some registration details were missing. Please start again."
            else -> fallback ?: "Registration failed. Please try again."
        }
    }

    /**
     * A record counts as current unless its status, its flags or its expiry mark it otherwise. The
     * status is trimmed and lower-cased first, so " Active " passes. A status outside both sets,
     * such as "pending", is rejected by the final check.
     */
    private fun isCurrentRecord(record: Map<String, Any?>): Boolean {
        val status = (record["status"] as? String)?.trim()?.lowercase().orEmpty()
        if (status in setOf("inactive", "archived", "deleted", "removed", "left", "cancelled", "expired", "rejected")) return false
        // Only literal booleans count here; a string "true" in archived does not exclude the
        // record.
        if (record["archived"] == true || record["deleted"] == true || record["isDeleted"] == true || record["active"] == false) return false
        val now = System.currentTimeMillis()
        // The latest of the three expiry fields decides. A value of 0 means no expiry was found,
        // so a record with one past and one future expiry still passes.
        val expiryAt = listOf(record["expiresAt"], record["endAt"], record["validUntil"]).maxOf { it.millisOf() }
        if (expiryAt > 0L && expiryAt <= now) return false
        return status.isEmpty() || status in setOf("active", "current", "joined", "accepted", "approved")
    }

    /**
     * Numbers are taken as-is; strings are read as a plain long or an ISO-8601 instant; a map is
     * read through its "$date" entry. Anything unreadable is 0. For example, "5000" gives 5000.
     */
    private fun Any?.millisOf(): Long = when (this) {
        is Number -> toLong()
        is String -> toLongOrNull() ?: runCatching { java.time.Instant.parse(this).toEpochMilli() }.getOrDefault(0L)
        is Map<*, *> -> {
            val date = this["\$date"]
            when (date) {
                is String -> runCatching { java.time.Instant.parse(date).toEpochMilli() }.getOrNull()
                else -> (date as? Number)?.toLong()
            } ?: 0L
        }
        else -> 0L
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getTeamMembers(teamId: String): Result<List<TeamMember>> {
        // Members that are no longer current are dropped. Each member's id is set from _id or id,
        // and the list is sorted by role position and then by displayName, ignoring case.
        return try {
            val gson = Gson()
            val members = (mongoDb.findMany(
                collection = "team_members",
                query = mapOf("teamId" to teamId),
                modelClass = Map::class.java
            ) as List<Map<String, Any?>>)
                .filter(::isCurrentRecord)
                .map { doc ->
                    val id = (doc["_id"] ?: doc["id"])?.toString().orEmpty()
                    gson.fromJson(gson.toJsonTree(doc), TeamMember::class.java)
                        .copy(id = id)
                }
                .sortedWith(compareBy<TeamMember> {
                    val r = it.role?.lowercase().orEmpty()
                    val idx = TeamMember.ROLE_HIERARCHY.indexOfFirst { pair -> pair.first == r }
                    // Roles missing from ROLE_HIERARCHY are given index 2 for sorting.
                    if (idx >= 0) idx else 2
                }.thenBy { it.displayName?.lowercase().orEmpty() })
            
            Result.success(members)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // The signed-in account the registration requests are sent for.
    private fun currentUid(): String = FirebaseAuth.getInstance().currentUser?.uid.orEmpty()

    /**
     * Collects every id that may identify this user: the given id, the signed-in uid, and the _id,
     * id, uid and legacyUids of any matching users document. The set removes duplicates and keeps
     * insertion order.
     */
    private suspend fun resolveAllUserIds(userId: String): List<String> {
        val ids = mutableSetOf<String>()
        userId.trim().takeIf(String::isNotBlank)?.let(ids::add)
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        firebaseUser?.uid?.trim()?.takeIf(String::isNotBlank)?.let(ids::add)

        // Each known id is tried against four fields, and the signed-in email is matched both as
        // stored and in lower case.
        val lookups = buildList {
            ids.forEach { id ->
                add(mapOf("_id" to id))
                add(mapOf("id" to id))
                add(mapOf("uid" to id))
                add(mapOf("legacyUids" to id))
            }
            firebaseUser?.email?.trim()?.takeIf(String::isNotBlank)?.let {
                add(mapOf("email" to it))
                add(mapOf("emailLower" to it.lowercase()))
            }
        }
        // The users query runs only when there is something to look up. A failing query leaves
        // only the directly supplied ids.
        if (lookups.isNotEmpty()) try {
            mongoDb.findMany("users", mapOf("\$or" to lookups), Map::class.java)
                .filterIsInstance<Map<String, Any?>>()
                .forEach { user ->
                    user["_id"]?.toString()?.trim()?.takeIf(String::isNotBlank)?.let(ids::add)
                    user["id"]?.toString()?.trim()?.takeIf(String::isNotBlank)?.let(ids::add)
                    user["uid"]?.toString()?.trim()?.takeIf(String::isNotBlank)?.let(ids::add)
                    (user["legacyUids"] as? List<*>)?.forEach { legacy ->
                        legacy?.toString()?.trim()?.takeIf(String::isNotBlank)?.let(ids::add)
                    }
                }
        } catch (e: Exception) {
            // Lookup failures fall back to the ids collected so far
        }
        // All entries are already non-blank, so this mainly turns the set into a list in insertion
        // order.
        return ids.filter(String::isNotBlank)
    }
}
