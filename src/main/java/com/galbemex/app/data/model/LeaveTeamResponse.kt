/*
 * Reply to a leave-team request, where either field may be null.
 */
package com.galbemex.app.data.model

data class LeaveTeamResponse(
    val success: Boolean?,
    val error: String?
)
