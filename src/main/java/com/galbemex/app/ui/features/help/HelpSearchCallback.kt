package com.galbemex.app.ui.features.help

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextLayoutResult

/** The search field item; typing a new query clears the selected topic. */
private fun buildSearchField(
    query: MutableState<String>,
    selectedTopic: MutableState<HelpTopic?>,
): @Composable LazyItemScope.() -> Unit = {
    SearchField(
        query = query.value,
        onQueryChange = remember(query, selectedTopic) {
            { value: String ->
                query.value = value
                // Runs on every keystroke, so any topic picked earlier is dropped as soon as the
                // query text changes.
                selectedTopic.value = null
            }
        },
    )
}

/** Records whether the text overflows while it is not expanded. */
private fun trackOverflow(
    expanded: MutableState<Boolean>,
    overflows: MutableState<Boolean>,
): (TextLayoutResult) -> Unit = {
    if (!expanded.value) {
        // Skipped while expanded, so the flag keeps the collapsed layout's overflow result and not
        // the expanded one.
        overflows.value = it.hasVisualOverflow
    }
}
