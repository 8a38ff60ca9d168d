package com.galbemex.app.data.remote

// Map that drops its eldest entry once it holds more than 96 entries.
internal class LastByPrint<V>(
    initialCapacity: Int,
    loadFactor: Float,
    accessOrder: Boolean
) : LinkedHashMap<String, V>(initialCapacity, loadFactor, accessOrder) {
    /**
     * Runs after each insert; with accessOrder true, the least recently used key goes.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, V>): Boolean =
        size > 96
}
