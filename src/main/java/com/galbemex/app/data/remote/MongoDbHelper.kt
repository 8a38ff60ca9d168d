package com.galbemex.app.data.remote

import android.content.Context
import android.os.SystemClock
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.galbemex.app.data.model.DbActionRequest
import com.galbemex.app.data.model.LeaderboardPlayerRow
import com.galbemex.app.data.model.Tournament
import com.galbemex.app.rust.RedwinndCore
import com.galbemex.app.util.PerfLog
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class MongoDbHelper @Inject constructor(
    private val api: GalbeMexApi,
    private val gson: Gson,
    @ApplicationContext context: Context
) {

    // Plain-file snapshots in the app's cache dir.
    private val snapshotDir = File(context.cacheDir, "db_snapshots")

    private val snapshotPrints = ConcurrentHashMap<String, Any>()

    /**
     * The key holds query JSON, so the file name is derived from it rather than being the key
     * itself.
     */
    private fun snapshotFile(snapshotKey: String) =
        File(snapshotDir, "${RedwinndCore.sha256Hex(snapshotKey)}.json")

    // Writes the last fetched tree of a read key to disk, for findManySnapshot.
    private suspend fun writeSnapshot(snapshotKey: String, tree: JsonElement): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                snapshotDir.mkdirs()
                snapshotFile(snapshotKey).writeText(gson.toJson(tree))
            }
        }

    // The key of one read; it starts with the collection so invalidate can match it by prefix.
    private suspend fun keyFor(collection: String, cmd: String, args: List<Any?>): String =
        withContext(Dispatchers.Default) { "$collection|$cmd|${gson.toJson(args)}" }

    private fun manyArgs(collection: String, query: Map<String, Any?>): MutableList<Any?> =
        mutableListOf(collection, query)

    // A body we already fetched for one read key, with the ETag or body print it came with.
    private class Known(val tag: String, val isEtag: Boolean, val tree: JsonElement)

    // Parsed reads with their moment and their generation. An entry stops
    // matching as soon as an acknowledged write turns the ServerWrites counter.
    private class Entry(val tree: JsonElement, val at: Long, val generation: Long)

    private val lock = Mutex()                            // guards recent + inFlight
    private val recent = HashMap<String, Entry>()         // recent reads, see Entry
    private val inFlight = HashMap<String, CompletableDeferred<JsonElement?>>()
    private val inFlightGen = HashMap<String, Long>()     // write generation each in-flight fetch began under
    // last tree per read key, for 304s and unchanged prints
    private val lastByPrint = object : LinkedHashMap<String, Known>(64, 0.75f, true) {
        // Access order plus this cap keeps the 64 most recently used keys. The map is not
        // thread-safe, so every access synchronizes on it.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Known>?): Boolean = size > 64
    }
    // decoded reads per key and type
    private val decodedCache = object : LinkedHashMap<String, Decoded>(64, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Decoded>?): Boolean = size > 64
    }

    // Drops every cached read and the snapshot files on disk.
    suspend fun clearSnapshots() {
        // A fetch already in flight is not cancelled and still stores its result once it finishes.
        lock.withLock { recent.clear() }
        snapshotPrints.clear()
        synchronized(lastByPrint) { lastByPrint.clear() }
        synchronized(decodedCache) { decodedCache.clear() }

        withContext(Dispatchers.IO) {
            // listFiles returns null when the directory was never created.
            snapshotDir.listFiles()?.forEach { it.delete() }
        }
    }

    // A decoded read: the tree it came from, its rows, each row's decoded value
    // (null where gson could not read it) and the non-null values handed out.
    private class Decoded(val tree: JsonElement, val items: List<JsonElement>, val values: List<Any?>, val list: List<Any?>, val newRows: Int)

    // Reuses the previous decode for rows that did not change, matched by id
    // or, for rows without one, by position.
    private fun decodeAgainst(prior: Decoded?, tree: JsonElement, type: Class<*>): Decoded {
        if (tree !is JsonArray) error("Not a JSON Array: $tree")
        val rows = tree.map { it }
        val byId = HashMap<String, Int>()
        prior?.items?.forEachIndexed { i, e -> idOf(e)?.let { byId[it] = i } }
        /**
         * A decode can only reuse the prior list if the row count matches; any new or moved row
         * clears this.
         */
        var aligned = prior != null && prior.items.size == rows.size
        val slots = ArrayList<Any?>(rows.size)
        var newRows = 0
        rows.forEachIndexed { index, row ->
            val id = idOf(row)
            val priorIndex = prior?.let {
                // Rows with an id match by id anywhere in the prior rows; with duplicate ids the
                // last index wins. A row without an id matches only the same position, and only if
                // that prior row also lacked an id.
                if (id != null) byId[id]
                else if (index < it.items.size && idOf(it.items[index]) == null) index else null
            }
            // JsonElement equality compares the whole row structurally, so any changed field
            // forces a fresh decode.
            if (prior != null && priorIndex != null && prior.items[priorIndex] == row) {
                if (priorIndex != index) aligned = false
                slots.add(prior.values[priorIndex])
            } else {
                newRows++
                // A row gson cannot read costs only that row.
                slots.add(try { gson.fromJson(row, type) } catch (_: Throwable) { null })
                aligned = false
            }
        }
        // Nothing changed or moved: hand out the previous list so its identity holds.
        val list = if (aligned && prior != null) prior.list else slots.filterNotNull()
        return Decoded(tree, rows, slots, list, newRows)
    }

    suspend fun <T> findMany(collection: String, query: Map<String, Any?>, modelClass: Class<T>, forceRefresh: Boolean = false): List<T> {
        val args = manyArgs(collection, query)
        val tree = read(collection, "findMany", args, forceRefresh) ?: return emptyList()
        val key = keyFor(collection, "findMany", args)
        // The type is part of the memo, so one query decoded as two types keeps two entries.
        val memo = "$key|${modelClass.name}"
        val prior = synchronized(decodedCache) { decodedCache[memo] }
        // The very same tree as last time decodes to the very same list.
        if (prior != null && prior.tree === tree) {
            @Suppress("UNCHECKED_CAST")
            return prior.list as List<T>
        }
        // A body that is not an array decodes to nothing.
        if (tree !is JsonArray) return emptyList()
        val started = SystemClock.uptimeMillis()
        // Rows are matched against the previous decode.
        val made = withContext(Dispatchers.Default) { decodeAgainst(prior, tree, modelClass) }
        synchronized(decodedCache) { decodedCache[memo] = made }
        PerfLog.event("decode $collection ${made.items.size} rows, ${made.newRows} new, ${SystemClock.uptimeMillis() - started}ms")
        @Suppress("UNCHECKED_CAST")
        return made.list as List<T>
    }

    // The list a findMany last fetched for these arguments, from its snapshot
    // on disk; nothing is fetched. Null means there is no snapshot, which is
    // not an empty list.
    suspend fun <T> findManySnapshot(collection: String, query: Map<String, Any?>, modelClass: Class<T>): List<T>? {
        val args = manyArgs(collection, query)
        val key = keyFor(collection, "findMany", args)
        val tree = withContext(Dispatchers.IO) {
            val file = snapshotFile(key)
            if (file.exists()) runCatching { gson.fromJson(file.readText(), JsonElement::class.java) }.getOrNull() else null
        } ?: return null
        // A snapshot that exists but is not an array gives an empty list, not null.
        if (tree !is JsonArray) return emptyList()
        val decoded = withContext(Dispatchers.Default) { decodeAgainst(null, tree, modelClass) }
        val memo = "$key|${modelClass.name}"
        synchronized(decodedCache) {
            // Never replaces what a live read already decoded.
            if (decodedCache[memo] == null) decodedCache[memo] = decoded
        }
        @Suppress("UNCHECKED_CAST")
        return decoded.list as List<T>
    }

    // The typed forms the screens call: the element type comes from the call site.
    suspend inline fun <reified T> findMany(collection: String, filter: Map<String, Any?>, forceRefresh: Boolean = false): List<T> =
        findMany(collection, filter, T::class.java, forceRefresh)

    suspend inline fun <reified T> findManySnapshot(collection: String, filter: Map<String, Any?>): List<T>? =
        findManySnapshot(collection, filter, T::class.java)

    suspend fun <T> findOne(collection: String, query: Map<String, Any?>, modelClass: Class<T>): T? {
        // findOne results are cached only as trees in recent, never in decodedCache.
        val args = listOf(collection, query)
        val tree = read(collection, "findOne", args, false)
        return if (tree == null || tree is JsonNull) null else withContext(Dispatchers.Default) { gson.fromJson(tree, modelClass) }
    }

    // A game's player_stats documents as leaderboard rows.
    suspend fun findPlayerStatsResults(gameId: String?): List<LeaderboardPlayerRow> =
        findMany("player_stats", mapOf("gameId" to gameId), LeaderboardPlayerRow::class.java)

    // One tournament by its id, stored as _id or id.
    suspend fun getTournamentById(id: String): Tournament? =
        findOne("tournaments", mapOf("\$or" to listOf(mapOf("_id" to id), mapOf("id" to id))), Tournament::class.java)

    /* Returns the inserted id, or null on any failure; the collection's cached
     * reads are only dropped when the insert succeeded. */
    suspend fun insertOne(collection: String, data: Map<String, Any?>): String? = try {
        val response = api.executeDbAction(DbActionRequest("insertOne", listOf(collection, data)))
        // A non-2xx response returns null without reading the body.
        if (!response.raw().isSuccessful) null
        else response.body()?.takeIf { it.success }?.let {
            invalidate(collection)
            it.result?.toString()
        }
    } catch (e: CancellationException) { throw e } catch (_: Exception) { null }

    // Drops the recent reads of one collection, or all of them for null.
    suspend fun invalidate(collection: String?): Any = lock.withLock {
        // The "|" stops "team" from also dropping the reads of "teams".
        if (collection == null) recent.clear()
        else recent.keys.removeAll { it.startsWith("$collection|") }
    }

    private suspend fun read(collection: String, cmd: String, args: List<Any?>, force: Boolean): JsonElement? {
        val key = keyFor(collection, cmd, args)

        // owns is true only for the caller that created the deferred; every other caller awaits
        // it.
        val (owner, owns) = lock.withLock {
            if (!force) {
                val hit = recent[key]
                // Reads are reused for 20 seconds while no write has landed since.
                if (hit != null
                    && SystemClock.elapsedRealtime() - hit.at < 20_000L
                    && hit.generation == ServerWrites.counter.get()) return hit.tree
            }
            // Concurrent reads of one key share a single fetch.
            val existing = inFlight[key]
            if (existing != null && inFlightGen[key] == ServerWrites.counter.get()) existing to false
            else CompletableDeferred<JsonElement?>().also { inFlight[key] = it; inFlightGen[key] = ServerWrites.counter.get() } to true
        }
        if (!owns) return owner.await()

        // The generation a read may keep has to be the one it started under.
        val read = ServerWrites.counter.get()
        val started = SystemClock.uptimeMillis()
        val request = "db $cmd $collection"
        var outcome = "failed"
        var result: JsonElement? = null
        var reused = false
        PerfLog.inFlight[request] = SystemClock.uptimeMillis()
        try {
            result = try {
                val known = synchronized(lastByPrint) { lastByPrint[key] }
                // Only a real ETag goes out as the validator; a body print is compared locally and
                // never sent.
                val sent = if (known?.isEtag == true) known.tag else null

                // A 304 is not an error and must not go through the error check: its
                // body is empty and caching that would erase the list.
                val raw = api.readDbAction(DbActionRequest(cmd, args), sent)
                when {
                    // 304 is not in the 2xx range, so a 304 with no known tree falls to the next
                    // branch and reads as null.
                    raw.code() == 304 && known != null -> { reused = true; outcome = "304"; known.tree }
                    !raw.isSuccessful -> { raw.errorBody()?.close(); null }
                    else -> {
                        val etag = raw.headers()["ETag"]?.takeIf { it.isNotBlank() }
                        // Without an ETag the server's body print still lets an
                        // unchanged answer skip the parse.
                        val print = etag ?: raw.headers()["X-RW-Body-Print"]
                        val body = raw.body()
                        when {
                            // Handing back the same tree object lets findMany return its previous
                            // list by identity.
                            print != null && known != null && known.tag == print -> { body?.close(); reused = true; outcome = "same"; known.tree }
                            body == null -> null
                            else -> {
                                // Parse off the main thread.
                                val fresh = withContext(Dispatchers.Default) {
                                    body.use { gson.fromJson(it.charStream(), JsonElement::class.java) }
                                        .also { outcome = "ok" }
                                }
                                // A tree is remembered only when it came with an ETag or a body
                                // print to match it against later.
                                if (fresh != null && print != null)
                                    synchronized(lastByPrint) { lastByPrint[key] = Known(print, etag != null, fresh) }
                                fresh
                            }
                        }
                    }
                }
            } catch (error: CancellationException) {
                // CancellationException is an Exception, so it is rethrown here or the catch below
                // would turn a cancel into a null read.
                throw error
            } catch (_: Exception) {
                null
            }
            return result
        } finally {
            PerfLog.inFlight.remove(request)
            PerfLog.event("$request $outcome ${SystemClock.uptimeMillis() - started}ms")
            // The lock is taken even if the caller was cancelled. A key left in inFlight would
            // keep its completed deferred, and every later read of that key would get this old
            // result without fetching.
            withContext(NonCancellable) {
                lock.withLock {
                    if (inFlight[key] === owner) { inFlight.remove(key); inFlightGen.remove(key) }
                    result?.let { recent[key] = Entry(it, SystemClock.elapsedRealtime(), read) }
                }
            }
            // Waiting readers get exactly what the owner got, null on failure included.
            owner.complete(result)
            // Only a freshly parsed body is written to disk again.
            if (result != null && !reused) {
                withContext(NonCancellable) { result?.let { writeSnapshot(key, it) } }
            }
        }
    }

    suspend fun updateMany(collection: String, filter: Map<String, Any?>, update: Map<String, Any?>): Boolean = try {
        // The trailing empty map is the options argument; updateMany sends none.
        val response = api.executeDbAction(DbActionRequest("updateMany", listOf(collection, filter, update, emptyMap<String, Any?>())))
        (response.raw().isSuccessful && response.body()?.success == true).also { if (it) invalidate(collection) }
    } catch (e: CancellationException) { throw e } catch (_: Exception) { false }

    suspend fun updateOne(
        collection: String,
        filter: Map<String, Any?>,
        update: Map<String, Any?>,
        upsert: Boolean
    ): Boolean = try {
        // The last argument carries the update options.
        val filters = if (upsert) mapOf("upsert" to true) else emptyMap()
        val response = api.executeDbAction(DbActionRequest("updateOne", listOf(collection, filter, update, filters)))
        (response.raw().isSuccessful && response.body()?.success == true).also { if (it) invalidate(collection) }
    } catch (e: CancellationException) { throw e } catch (_: Exception) { false }

    private fun idOf(element: JsonElement): String? {
        if (element !is JsonObject) return null
        // _id takes precedence over id. An id that is an object or an array does not count, so its
        // row is matched by position.
        return (element["_id"]?.takeIf { it is JsonPrimitive }
            ?: element["id"]?.takeIf { it is JsonPrimitive })?.asString
    }
}
