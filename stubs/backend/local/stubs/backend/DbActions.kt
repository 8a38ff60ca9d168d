/*
 * Part of the backend stand-in (stubs/backend), a stand-in for the app's backend API, which can't be
 * had here. POST /api/db-actions, the generic database proxy MongoDbHelper uses:
 * {"action": ..., "args": [collection, filter|document, update, options]}. Reads (findMany, findOne)
 * answer with the bare result and an ETag (304 on If-None-Match); writes (insertOne, updateOne with
 * upsert, updateMany) answer {"success", "result", "error"}. The MongoDB driver does the work.
 */
package local.stubs.backend

import com.google.gson.JsonArray
import com.mongodb.client.model.UpdateOptions
import org.bson.Document
import java.security.MessageDigest

fun BackendServer.dbActions(call: Call, p: List<String>): Reply {
    val action = call.s("action")
    val args = call.body["args"]?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
    val name = args.firstOrNull()?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
    if (!name.matches(Regex("[A-Za-z0-9_]+"))) return fail(400, "BAD_COLLECTION", "Unknown collection")
    val col = store.col(name)
    fun arg(i: Int) = Store.bson(args.get(i).takeIf { i < args.size() })
    return when (action) {
        "findMany" -> readReply(call, JsonArray().also { a -> col.find(arg(1)).forEach { a.add(out(it)) } })
        "findOne" -> readReply(call, out(col.find(arg(1)).first()))
        "insertOne" -> {
            val doc = arg(1) as Document
            doc.putIfAbsent("_id", (doc["id"] ?: store.newId(name.take(4))).toString())
            col.insertOne(doc)
            ok("result" to doc["_id"].toString())
        }
        "updateOne", "updateMany" -> {
            val filter = arg(1) as Document
            val update = arg(2) as Document
            val upsert = (arg(3) as Document).getBoolean("upsert", false)
            // An upserted document gets a string id like every other, unless the filter names one.
            if (upsert && !filter.containsKey("_id")) {
                val onInsert = update.get("\$setOnInsert") as? Document ?: Document().also { update["\$setOnInsert"] = it }
                onInsert.putIfAbsent("_id", store.newId(name.take(4)))
            }
            val r = if (action == "updateOne") col.updateOne(filter, update, UpdateOptions().upsert(upsert))
            else col.updateMany(filter, update, UpdateOptions().upsert(upsert))
            ok("result" to json("matchedCount" to r.matchedCount, "modifiedCount" to r.modifiedCount,
                "upsertedId" to r.upsertedId?.let { if (it.isString) it.asString().value else it.toString() }))
        }
        else -> fail(400, "BAD_ACTION", "Unsupported action $action")
    }
}

/** A read's bare result with an ETag of its bytes; 304 when the caller already holds it. */
private fun BackendServer.readReply(call: Call, result: com.google.gson.JsonElement): Reply {
    val bytes = gson.toJson(result).toByteArray()
    val tag = "\"" + MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }.take(32) + "\""
    if (call.header("If-None-Match") == tag) return Reply(304, headers = mapOf("ETag" to tag))
    return Reply(200, raw = bytes, headers = mapOf("ETag" to tag))
}
