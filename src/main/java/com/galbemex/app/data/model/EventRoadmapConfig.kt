/*
 * Roadmap settings where the defaults give a disabled roadmap with no stages.
 */
package com.galbemex.app.data.model

data class EventRoadmapConfig(
    val enabled: Boolean = false,
    val title: String = "",
    val subtitle: String = "",
    val stages: List<EventRoadmapStage> = emptyList()
)
