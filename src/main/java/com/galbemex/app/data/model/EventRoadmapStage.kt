/*
 * One roadmap stage; an unset stage has empty text and a groupsCount and groupSize of 0.
 */
package com.galbemex.app.data.model

data class EventRoadmapStage(
    val id: String = "",
    val stage: String = "",
    val structure: String = "",
    val groupsCount: Int = 0,
    val groupSize: Int = 0,
    val qualification: String = "",
    val description: String = ""
)
