package com.galbemex.app.data.model

/**
 * A single inbox item delivered by the server: text, an optional picture,
 * and an optional room ID / password.
 */
data class ServerInboxItem(
    val id: String = "",
    val kind: String? = null,
    val title: String? = null,
    val body: String? = null,
    val target: String? = null,
    val imageUrl: String? = null,
    val roomId: String? = null,
    val roomPassword: String? = null,
    val createdAt: Long = 0L,
    val read: Boolean = false,
)
