/*
 * Carries a request to join a match, where only userId and templateId have no default.
 */
package com.galbemex.app.data.model

data class JoinMatchRequest(
    val userId: String,
    val userName: String = "",
    val userAvatar: String = "",
    val templateId: String,
    val ingameName: String = "",
    val advance: Boolean = false
)
