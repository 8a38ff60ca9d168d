/*
 * Request that names inbox items by a list of ids or sets an all flag; both default to null.
 */
package com.galbemex.app.data.model

data class InboxReadRequest(
    val ids: List<String>? = null,
    val all: Boolean? = null
)
