/*
 * Adds tournament rows to the event-detail list: a numbers block and a prize table. Each row has
 * 16dp side padding and its own entrance index.
 */
package com.galbemex.app.ui.features.eventdetail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbemex.app.data.model.Tournament
import com.galbemex.app.ui.components.eventSectionEntrance

internal fun LazyListScope.numbersItem(tournament: Tournament) {
    item {
        Numbers(tournament, Modifier.padding(horizontal = 16.dp).eventSectionEntrance(0))
    }
}

/**
 * This is a separate item, so the prize table is laid out and recycled apart from the numbers
 * block.
 */
internal fun LazyListScope.prizeTableItem(tournament: Tournament) {
    item {
        // Entrance index 2, with the same horizontal padding as numbersItem.
        PrizeTable(tournament, Modifier.padding(horizontal = 16.dp).eventSectionEntrance(2))
    }
}
