/*
 * Part of the backend stand-in (stubs/backend): a stand-in for the app's backend API, which can't be
 * had here. The in-memory data: an in-process MongoDB wire server (mongo-java-server, memory
 * backend) on 127.0.0.1, reached with the MongoDB sync driver; JSON <-> BSON conversion; the seed file.
 */
package local.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.mongodb.client.MongoClients
import com.mongodb.client.MongoCollection
import com.mongodb.client.MongoDatabase
import com.mongodb.client.model.Filters
import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.backend.memory.MemoryBackend
import org.bson.Document
import org.bson.conversions.Bson
import org.bson.types.Binary
import org.bson.types.ObjectId
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.UUID

class Store {
    private val server = MongoServer(MemoryBackend())
    val mongoPort: Int = server.run { bind("127.0.0.1", 0); localAddress.port }
    private val client = MongoClients.create("mongodb://127.0.0.1:$mongoPort")
    val db: MongoDatabase = client.getDatabase("galbemex")

    fun col(name: String): MongoCollection<Document> = db.getCollection(name)

    /** The first document of [name] whose `_id` or `id` is [id]. */
    fun byId(name: String, id: String?): Document? =
        if (id.isNullOrBlank()) null else col(name).find(Filters.or(Filters.eq("_id", id), Filters.eq("id", id))).first()

    /** The users document stored under any of the account's ids. */
    fun user(uid: String): Document? = col("users").find(
        Filters.or(Filters.eq("_id", uid), Filters.eq("uid", uid), Filters.eq("id", uid), Filters.eq("legacyUids", uid))
    ).first()

    fun newId(prefix: String) = prefix + "-" + UUID.randomUUID().toString().replace("-", "").take(16)

    /** Loads the seed file: {"collections": {name: [docs]}, "update": {...}}. */
    fun seed(file: File): JsonObject {
        val root = JsonParser.parseString(file.readText()).asJsonObject
        root.getAsJsonObject("collections")?.entrySet()?.forEach { (name, docs) ->
            val list = docs.asJsonArray.map { d ->
                (toBson(resolve(d)) as Document).also { if (!it.containsKey("_id") && it["id"] != null) it["_id"] = it["id"] }
            }
            if (list.isNotEmpty()) col(name).insertMany(list)
        }
        return root
    }

    // Seed strings "$now", "$now+2h", "$now-3d" become epoch ms; "$today", "$today+1" an IST date.
    private fun resolve(e: JsonElement): JsonElement = when {
        e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, resolve(v)) } }
        e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(resolve(it)) } }
        e.isJsonPrimitive && e.asJsonPrimitive.isString -> {
            val s = e.asString
            val now = Regex("""^\${'$'}now(?:([+-]\d+)([smhd]))?$""").find(s)
            val today = Regex("""^\${'$'}today([+-]\d+)?$""").find(s)
            when {
                now != null -> {
                    val n = now.groupValues[1].ifEmpty { "0" }.toLong()
                    val unit = when (now.groupValues[2]) { "s" -> 1_000L; "m" -> 60_000L; "h" -> 3_600_000L; else -> 86_400_000L }
                    JsonPrimitive(System.currentTimeMillis() + n * unit)
                }
                today != null -> JsonPrimitive(LocalDate.now(IST).plusDays(today.groupValues[1].ifEmpty { "0" }.toLong()).toString())
                else -> e
            }
        }
        else -> e
    }

    companion object {
        val IST: ZoneId = ZoneId.of("Asia/Kolkata")

        /** JSON as the app sends it -> BSON values (whole numbers stay integers). */
        fun toBson(e: JsonElement?): Any? = when {
            e == null || e.isJsonNull -> null
            e.isJsonObject -> Document().also { d -> e.asJsonObject.entrySet().forEach { (k, v) -> d[k] = toBson(v) } }
            e.isJsonArray -> e.asJsonArray.map { toBson(it) }
            e.asJsonPrimitive.isBoolean -> e.asBoolean
            e.asJsonPrimitive.isNumber -> e.asString.let { s ->
                if (s.any { it == '.' || it == 'e' || it == 'E' }) s.toDouble()
                else s.toLong().let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it }
            }
            else -> e.asString
        }

        fun bson(e: JsonElement?): Bson = toBson(e) as? Document ?: Document()

        /** BSON values -> plain JSON (ids as strings, dates as epoch ms, binary data left out). */
        fun toJson(v: Any?): JsonElement = when (v) {
            null, is Binary -> JsonNull.INSTANCE
        is JsonElement -> v
            is Map<*, *> -> JsonObject().also { o -> v.forEach { (k, x) -> if (x !is Binary) o.add(k.toString(), toJson(x)) } }
            is Iterable<*> -> JsonArray().also { a -> v.forEach { a.add(toJson(it)) } }
            is Boolean -> JsonPrimitive(v)
            is Number -> JsonPrimitive(v)
            is ObjectId -> JsonPrimitive(v.toHexString())
            is Date -> JsonPrimitive(v.time)
            else -> JsonPrimitive(v.toString())
        }
    }
}

fun Document.str(key: String): String = this[key]?.toString()?.trim().orEmpty()
fun Document.num(key: String): Double = (this[key] as? Number)?.toDouble() ?: this[key]?.toString()?.toDoubleOrNull() ?: 0.0
fun Document.idOf(): String = (this["_id"] ?: this["id"])?.toString().orEmpty()
fun Document.strings(key: String): List<String> = (this[key] as? List<*>).orEmpty().mapNotNull { it?.toString() }
fun Document.docs(key: String): List<Document> = (this[key] as? List<*>).orEmpty().filterIsInstance<Document>()
