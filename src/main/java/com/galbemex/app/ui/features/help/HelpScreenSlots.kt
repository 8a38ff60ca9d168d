/*
 * Builds the lazy-list item shown when a help search finds nothing. The item is a composable
 * lambda that reads the query state each time it composes, so the quoted heading follows whatever
 * the user has typed so far.
 */
package com.galbemex.app.ui.features.help

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.theme.RedwinndColors

/** Shown when no answer matches the trimmed query. */
internal fun noMatchesItem(
    colors: RedwinndColors,
    query: MutableState<String>,
): @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 32.dp),
    ) {
        // The query is trimmed before quoting, so spaces typed around the search word don't show
        // inside the quotes.
        Text(
            "No answer matches \"${query.value.trim()}\"",
            color = colors.textPrimary,
            style = MaterialTheme.typography.titleSmall,
        )
        // A 4 dp gap keeps the heading apart from the muted hint.
        Spacer(Modifier.height(4.dp))
        Text(
            "Try another word, or email support below and we'll answer directly.",
            color = colors.textMuted,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
