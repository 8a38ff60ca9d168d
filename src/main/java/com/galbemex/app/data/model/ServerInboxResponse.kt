/*
 * Wraps inbox items with an unread count; defaults mean empty and unsuccessful.
 */
package com.galbemex.app.data.model

data class ServerInboxResponse(
    val success: Boolean = false,
    val items: List<ServerInboxItem> = emptyList(),
    val unread: Int = 0,
)
