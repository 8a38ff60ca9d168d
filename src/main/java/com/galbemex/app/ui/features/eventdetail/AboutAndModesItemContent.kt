/*
 * Adds event-detail list rows as LazyListScope extensions, each emitting a single item: the About
 * text with side padding, a group label, and an empty-state notice naming an event that has no
 * scrim modes.
 */
package com.galbemex.app.ui.features.eventdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.features.registrations.GroupLabel
import com.galbemex.app.ui.features.tournaments.EmptyState

internal fun LazyListScope.aboutItem(description: String) {
    item {
        About(description, Modifier.padding(horizontal = 16.dp))
    }
}

internal fun LazyListScope.groupLabelItem(label: String) {
    item {
        // animateItem animates this row's placement when the list changes.
        GroupLabel(label, Modifier.animateItem())
    }
}

internal fun LazyListScope.noModesItem(name: String) {
    item {
        Box(Modifier.animateItem()) {
            EmptyState(Icons.Filled.Info, "No modes yet", "$name has no scrim modes set up yet.")
        }
    }
}
