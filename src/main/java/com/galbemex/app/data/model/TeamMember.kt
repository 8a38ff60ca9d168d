package com.galbemex.app.data.model

data class TeamMember(
    val id: String = "",
    val teamId: String = "",
    val userId: String = "",
    val displayName: String = "",
    val userName: String = "",
    val ingameName: String = "",
    val userAvatar: String = "",
    val isPlaceholder: Boolean = false,
    val role: String = "member"
) {
    /**
     * Takes the first non-blank of ingameName, userName and displayName; if all are blank it gives
     * "Player".
     */
    val effectiveName: String get() = ingameName.ifBlank { userName.ifBlank { displayName.ifBlank { "Player" } } }

    companion object {
        /** Roles in roster order, each with its label; a role not listed ranks with "member". */
        val ROLE_HIERARCHY = listOf("leader" to "Leader", "owner" to "Owner", "member" to "Member", "substitute" to "Substitute")
    }
}
