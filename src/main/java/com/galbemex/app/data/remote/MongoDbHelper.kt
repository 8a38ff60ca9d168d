package com.galbemex.app.data.remote

import com.google.gson.JsonElement

class MongoDbHelper {

    // A fetched tree, stamped with when it was stored and the cache generation it belongs to.
    internal class Entry(val at: Long, val generation: Long, val tree: JsonElement?)

    /**
     * Only list is non-null; tree, items and values may each be absent, so callers check first.
     */
    internal class Decoded(
        val tree: JsonElement?,
        val items: List<Map<String, Any?>>?,
        val values: ArrayList<Any?>?,
        val list: List<*>,
        val newRows: Int
    )

    /**
     * tag and tree may both be null.
     */
    internal class Known(val tag: String?, val isEtag: Boolean, val tree: JsonElement?)
}
