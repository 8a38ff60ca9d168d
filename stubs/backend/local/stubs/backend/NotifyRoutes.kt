/*
 * Part of the backend stand-in (stubs/backend), a stand-in for the app's backend API, which can't be
 * had here. Notifications inbox (ETag / 304), read marks, opens, notification prefs, FCM tokens,
 * analytics events and the leaderboard.
 */
package local.stubs.backend

import com.google.gson.JsonObject
import com.mongodb.client.model.Filters
import com.mongodb.client.model.ReplaceOptions
import com.mongodb.client.model.Sorts
import com.mongodb.client.model.Updates
import org.bson.Document
import java.security.MessageDigest

fun BackendServer.inbox(call: Call, p: List<String>): Reply {
    val items = store.col("notifications").find(Filters.eq("userId", call.uid)).sort(Sorts.descending("createdAt")).limit(50).map { n ->
        json("id" to n.idOf(), "kind" to n["kind"], "title" to n["title"], "body" to n["body"], "target" to n["target"], "imageUrl" to n["imageUrl"],
            "roomId" to n["roomId"], "roomPassword" to n["roomPassword"], "createdAt" to n.num("createdAt").toLong(), "read" to (n["read"] == true))
    }.toList()
    val body = gson.toJson(ok("items" to items, "unread" to items.count { !it["read"].asBoolean }).json).toByteArray()
    val tag = "\"" + MessageDigest.getInstance("SHA-256").digest(body).joinToString("") { "%02x".format(it) }.take(32) + "\""
    if (call.header("If-None-Match") == tag) return Reply(304, headers = mapOf("ETag" to tag))
    return Reply(200, raw = body, headers = mapOf("ETag" to tag))
}

fun BackendServer.inboxRead(call: Call, p: List<String>): Reply {
    val ids = call.body["ids"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
    val mine = Filters.eq("userId", call.uid)
    val filter = when {
        call.body["all"]?.takeIf { it.isJsonPrimitive }?.asBoolean == true -> mine
        !ids.isNullOrEmpty() -> Filters.and(mine, Filters.`in`("_id", ids))
        else -> return fail(400, "MISSING_FIELDS", "ids or all required")
    }
    val r = store.col("notifications").updateMany(filter, Updates.set("read", true))
    return ok("message" to "${r.modifiedCount} marked read")
}

fun BackendServer.opened(call: Call, p: List<String>): Reply {
    val id = call.s("deliveryId").ifEmpty { return fail(400, "MISSING_FIELDS", "deliveryId required") }
    store.col("notification_opens").insertOne(Document(mapOf("_id" to store.newId("open"), "deliveryId" to id, "userId" to call.uid, "openedAt" to System.currentTimeMillis())))
    return ok()
}

private fun BackendServer.prefsOf(uid: String): JsonObject {
    val saved = store.byId("notify_prefs", uid)
    val prefs = json("push" to true, "email" to true, "marketing" to true, "mutedKinds" to emptyList<String>(), "quietHours" to json("enabled" to true, "start" to "22:30", "end" to "08:30"))
    saved?.let { out(it).asJsonObject.entrySet().filter { (k, _) -> k in setOf("push", "email", "marketing", "mutedKinds", "quietHours", "tz") }.forEach { (k, v) -> prefs.add(k, v) } }
    return prefs
}

fun BackendServer.getPrefs(call: Call, p: List<String>) = ok("prefs" to prefsOf(call.uid))

fun BackendServer.putPrefs(call: Call, p: List<String>): Reply {
    val doc = Store.toBson(call.body) as Document
    doc.keys.retainAll(setOf("push", "email", "marketing", "mutedKinds", "quietHours", "tz"))
    store.col("notify_prefs").replaceOne(Filters.eq("_id", call.uid), doc.append("_id", call.uid).append("updatedAt", System.currentTimeMillis()), ReplaceOptions().upsert(true))
    return ok("prefs" to prefsOf(call.uid))
}

fun BackendServer.addFcmToken(call: Call, p: List<String>): Reply {
    val token = call.s("token").ifEmpty { return fail(400, "MISSING_FIELDS", "token required") }
    store.col("fcm_tokens").replaceOne(Filters.eq("_id", token), Document(mapOf("_id" to token, "userId" to call.uid, "updatedAt" to System.currentTimeMillis())), ReplaceOptions().upsert(true))
    return ok()
}

fun BackendServer.removeFcmToken(call: Call, p: List<String>): Reply {
    val token = call.s("token").ifEmpty { return fail(400, "MISSING_FIELDS", "token required") }
    store.col("fcm_tokens").deleteOne(Filters.and(Filters.eq("_id", token), Filters.eq("userId", call.uid)))
    return ok()
}

fun BackendServer.analytics(call: Call, p: List<String>): Reply {
    val events = call.body["events"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { Store.toBson(it) as Document }.orEmpty()
    if (events.isEmpty()) return fail(400, "MISSING_FIELDS", "events required")
    store.col("activity_events").insertMany(events.map { it.append("_id", store.newId("act")).append("authUid", call.uid).append("receivedAt", System.currentTimeMillis()) })
    return ok("message" to "${events.size} events recorded")
}

fun BackendServer.leaderboard(call: Call, p: List<String>): Reply {
    val gameId = call.query["gameId"].orEmpty()
    val limit = call.query["limit"]?.toIntOrNull() ?: 200
    val rows = store.col("player_stats").find(Filters.eq("gameId", gameId)).sort(Sorts.descending("totalPoints")).limit(limit).toList()
        .mapIndexed { i, r -> json("playerId" to r.str("playerId"), "playerName" to r.str("playerName"), "playerAvatar" to r.str("playerAvatar"),
            "teamId" to r.str("teamId"), "teamName" to r.str("teamName"), "totalPoints" to r.num("totalPoints").toInt(), "totalKills" to r.num("totalKills").toInt(),
            "matchesPlayed" to r.num("matchesPlayed").toInt(), "wins" to r.num("wins").toInt(), "rank" to i + 1) }
    return Reply(200, json("scope" to "player", "gameId" to gameId, "rows" to rows, "limit" to limit))
}
