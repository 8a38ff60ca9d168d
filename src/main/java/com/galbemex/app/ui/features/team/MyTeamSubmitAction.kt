package com.galbemex.app.ui.features.team

import androidx.compose.runtime.MutableState

/** Submits the trimmed text for the selected target, if one is selected. */
internal fun SubmitAction(
    target: MutableState<String?>,
    onSubmit: (String, String) -> Unit,
    text: MutableState<String>,
) =
    {
        val who = target.value
        if (who != null) {
            // Only the text is trimmed; the target is passed as it stands. With no target
            // selected, the tap does nothing.
            onSubmit(text.value.trim(), who)
        }
    }

/** Submits both values as they stand. */
internal fun SubmitBoth(
    onSubmit: (String, String) -> Unit,
    first: MutableState<String>,
    second: MutableState<String>,
) =
    {
        onSubmit(first.value, second.value)
    }
