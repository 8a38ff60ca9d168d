package com.galbemex.app.data.local

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbemex.app.notifications.NotifySync
import com.galbemex.app.notifications.PushKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Suppress("Unused")
class NotificationInbox private constructor(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val appContext: Context = context.applicationContext
    private val gson = Gson()
    /**
     * Declared after prefs and gson because property initializers run in order, and loadFromDisk
     * reads both.
     */
    val _items = MutableStateFlow(loadFromDisk())
    val items: StateFlow<List<Item>> = _items.asStateFlow()

    /** Clear instantly on account switch / sign-out (same instance stays in memory). */
    @Synchronized
    fun clear() {
        _items.value = emptyList()
        // This also removes KEY_OWNER, so the next bindUser sees no previous owner and skips
        // cancelling again.
        prefs.edit().clear().apply()
        cancelTrayNotifications()
    }

    /**
     * Clear other account’s saved list. Also dismisses on-device notifications immediately
     * (same process can keep the tray between users).
     */
    @Synchronized
    fun bindUser(uid: String) {
        val want = uid.trim()
        if (want.isEmpty()) {
            clear()
            return
        }
        val diskOwner = prefs.getString(KEY_OWNER, null)
        if (diskOwner != want) {
            _items.value = emptyList()
            prefs.edit().remove(KEY_ITEMS).putString(KEY_OWNER, want).apply()
            // A null owner means first run or after clear(), where there are no other account's
            // entries to dismiss.
            if (diskOwner != null) {
                // A previous account owned the stored list: drop its tray entries and synced state too.
                cancelTrayNotifications()
                NotifySync.clear(appContext)
            }
        }
    }

    private fun cancelTrayNotifications() {
        runCatching {
            NotificationManagerCompat.from(appContext).cancelAll()
        }
    }

    /**
     * After reopening with notifications still in the shade — copy title/body just like [add] does.
     * Skips group summaries. Does nothing unless signed in.
     */
    fun importFromTray() {
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        // Runs before reading the tray so another account's notifications are cancelled first and
        // never imported.
        bindUser(uid)
        val nm = appContext.getSystemService(NotificationManager::class.java) ?: return
        val active = runCatching { nm.activeNotifications }.getOrNull() ?: return
        for (posted in active) {
            val e = posted.notification.extras
            val title = e.getCharSequence(Notification.EXTRA_TITLE)?.toString().orEmpty()
            val body = e.getCharSequence(Notification.EXTRA_TEXT)?.toString().orEmpty()
            if ((posted.notification.flags and Notification.FLAG_GROUP_SUMMARY) != 0) continue
            add(
                title = title,
                body = body,
                at = posted.postTime,
                id = "tray|${posted.key}|${posted.postTime}",
                kind = PushKind.from(posted.notification.channelId).wire
            )
        }
    }

    fun add(
        title: String,
        body: String,
        at: Long = System.currentTimeMillis(),
        id: String? = null,
        kind: String? = null,
        target: String? = null,
        roomId: String? = null,
        roomPassword: String? = null
    ) {
        // Locks the same monitor as the @Synchronized methods, so every change to the list is
        // serialized.
        synchronized(this) {
            if (title.isBlank() && body.isBlank()) return
            // With no id, the hash of at|title|body gives the same id for an identical re-add, so
            // it replaces the old row instead of adding a second one.
            val stableId = id ?: "$at|$title|$body".hashCode().toString()
            val newItem = Item(
                id = stableId,
                title = title.trim(),
                body = body.trim(),
                at = at,
                read = false,
                kind = kind,
                target = target,
                roomId = roomId?.trim()?.takeIf { it.isNotEmpty() },
                roomPassword = roomPassword?.trim()?.takeIf { it.isNotEmpty() }
            )
            // An item with the same id replaces the old row and moves to the top.
            val existingById = _items.value.indexOfFirst { it.id == stableId }
            if (existingById >= 0) {
                val merged = _items.value.filterIndexed { i, _ -> i != existingById }
                // take(MAX) keeps the newest 50, and the oldest rows fall off.
                save((listOf(newItem) + merged).take(MAX))
                return
            }
            // Same title and body within 120_000 ms (2 minutes) either side counts as a repeat: at
            // 10_000 and 125_000 differ by 115_000, so the second is dropped.
            val duplicate = _items.value.any { prev ->
                prev.title == newItem.title && prev.body == newItem.body && kotlin.math.abs(prev.at - at) < 120_000L
            }
            if (duplicate) return

            save((listOf(newItem) + _items.value).take(MAX))
        }
    }

    /**
     * Merges server-inbox items into the local list, then returns the ids read here that the
     * server still has unread.
     */
    @Synchronized
    fun mergeServer(
        serverNewest: List<Item>
    ): List<String> {
        val (next, readHere) = merge(_items.value, serverNewest)
        if (next != _items.value) save(next)
        return readHere
    }

    /**
     * Server rows replace local rows with the same id and keep a read mark from either side;
     * local-only rows stay. The newest [MAX] are kept.
     */
    private fun merge(local: List<Item>, server: List<Item>): Pair<List<Item>, List<String>> {
        val localById = local.associateBy { it.id }
        val readHere = server.filter { !it.read && localById[it.id]?.read == true }.map { it.id }
        val serverIds = server.map { it.id }.toSet()
        val merged = server.map { if (localById[it.id]?.read == true) it.markRead() else it } +
            local.filter { it.id !in serverIds }
        return merged.sortedByDescending { it.at }.take(MAX) to readHere
    }

    /** Marks every item read. */
    @Synchronized
    fun markAllRead() {
        if (_items.value.none { !it.read }) return
        save(_items.value.map { it.markRead() })
    }

    /**
     * Removes only items whose ids are in [ids] and returns those items.
     * Does not clear other notifications.
     */
    @Synchronized
    fun remove(ids: List<String>): ArrayList<Item> {
        val idSet = ids.toSet()
        val removed = ArrayList<Item>()
        for (it in _items.value) {
            if (it.id in idSet) removed.add(it)
        }
        // Nothing matched, so nothing is written.
        if (removed.isEmpty()) return removed
        val kept = ArrayList<Item>()
        for (it in _items.value) {
            if (it.id !in idSet) kept.add(it)
        }
        save(kept)
        return removed
    }

    private fun loadFromDisk(): List<Item> {
        return runCatching {
            val cur = FirebaseAuth.getInstance().currentUser?.uid
            val owner = prefs.getString(KEY_OWNER, null)
            // With no signed-in user, the stored list loads whatever owner it has.
            if (cur != null && owner != null && owner != cur) {
                // Old notifications belong to previous account — do not show under a switch user.
                prefs.edit().remove(KEY_ITEMS).putString(KEY_OWNER, cur).apply()
                return@runCatching emptyList()
            }
            val raw = prefs.getString(KEY_ITEMS, null) ?: return@runCatching emptyList()
            val t = object : TypeToken<List<Item>>() {}.type
            // Gson returns null for a stored "null", and any parse error falls through to an empty
            // list.
            gson.fromJson<List<Item>>(raw, t).orEmpty()
        }.getOrElse { emptyList() }
    }

    fun save(list: List<Item>) {
        _items.value = list
        // Owner is written only while signed in, so saves made while signed out keep the old
        // owner.
        val uid = runCatching { FirebaseAuth.getInstance().currentUser?.uid }.getOrNull()?.takeIf { it.isNotBlank() }
        val ed = prefs.edit().putString(KEY_ITEMS, gson.toJson(list))
        if (uid != null) ed.putString(KEY_OWNER, uid)
        ed.apply()
    }

    data class Item(
        val id: String,
        val title: String,
        val body: String,
        val at: Long,
        val read: Boolean,
        val kind: String? = null,
        val target: String? = null,
        val roomId: String? = null,
        val roomPassword: String? = null
    ) {
        fun markRead() = copy(read = true)

        val type: Type get() = Type.of(kind)
    }

    /** What an item is about, from the push kind it came with. */
    enum class Type {
        Match, News;

        companion object {
            fun of(kind: String?): Type = if (PushKind.from(kind) == PushKind.Match) Match else News
        }
    }

    companion object {
        @Volatile
        private var instance: NotificationInbox? = null

        fun get(context: Context): NotificationInbox {
            // Double-checked locking, and @Volatile makes the published instance visible to other
            // threads.
            return instance ?: synchronized(this) {
                instance ?: NotificationInbox(context.applicationContext).also { instance = it }
            }
        }

        private const val PREFS = "notification_inbox"
        private const val KEY_ITEMS = "items"
        private const val KEY_OWNER = "owner_uid"
        private const val MAX = 50
    }
}
