package com.galbemex.app.ui.features.team

/** An application to join a team post. */
data class TeamJoinApplication(
    val id: String,
    val teamId: String,
    val teamPostId: String,
    val gameId: String,
    val applicantUserId: String,
    val applicantDisplayName: String,
    val applicantUsername: String,
    val applicantInGameName: String,
    val message: String,
    val status: String,
)
