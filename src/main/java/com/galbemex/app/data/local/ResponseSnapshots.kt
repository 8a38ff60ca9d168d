package com.galbemex.app.data.local

import android.content.Context
import com.galbemex.app.rust.RedwinndCore
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Last good API answers per account, kept as JSON files in the app's files dir so a screen can
 * show them on a cold start before the network answers.
 */
@Singleton
class ResponseSnapshots @Inject constructor(
    @ApplicationContext context: Context,
    private val gson: Gson,
) {
    private val dir = File(context.filesDir, "response_snapshots")

    // Writes run off the caller; the ones not yet on disk are kept until they finish.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val pending = mutableSetOf<Job>()

    // The key is hashed together with the uid, so one account never reads another's snapshot.
    private fun fileOf(uid: String, key: String) = File(dir, "${RedwinndCore.sha256Hex("$uid|$key")}.json")

    suspend fun <T> read(uid: String, key: String, type: Class<T>): T? = read(uid, key, type as Type)

    /** The stored answer, or null when there is none or it can't be read as [type]. */
    suspend fun <T> read(uid: String, key: String, type: Type): T? = withContext(Dispatchers.IO) {
        val file = fileOf(uid, key)
        if (!file.exists()) null else runCatching { gson.fromJson<T>(file.readText(), type) }.getOrNull()
    }

    fun write(uid: String, key: String, value: Any) {
        val json = gson.toJson(value)
        val job = scope.launch {
            runCatching {
                dir.mkdirs()
                fileOf(uid, key).writeText(json)
            }
        }
        synchronized(pending) { pending += job }
        job.invokeOnCompletion { synchronized(pending) { pending -= job } }
    }

    /** Waits until every write handed over so far is on disk. */
    suspend fun flushPendingWishlist() {
        synchronized(pending) { pending.toList() }.joinAll()
    }

    /** Deletes every account's snapshots. */
    fun clearAll() {
        dir.listFiles()?.forEach { it.delete() }
    }
}
