/*
 * Team-creation reply whose fields are all nullable.
 */
package com.galbemex.app.data.model

data class CreateTeamResponse(
    val success: Boolean?,
    val error: String?,
    val teamId: String?,
    val code: String?
)
