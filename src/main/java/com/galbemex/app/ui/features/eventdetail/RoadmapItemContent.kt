/*
 * Adds two list items for an event roadmap: a section header and the stage roadmap.
 */
package com.galbemex.app.ui.features.eventdetail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbemex.app.data.model.EventRoadmapConfig

internal fun LazyListScope.roadmapItems(config: EventRoadmapConfig) {
    item {
        // A blank title falls back to the default heading, and a blank subtitle becomes null, so "
        // " gives no subtitle.
        Section(config.title.ifBlank { "Road to the final" }, config.subtitle.ifBlank { null })
    }
    item {
        Roadmap(config.stages, Modifier.padding(horizontal = 16.dp))
    }
}
