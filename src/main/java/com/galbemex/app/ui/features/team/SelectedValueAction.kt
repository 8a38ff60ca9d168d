/*
 * Forwards the current value of a MutableState to a callback. Variant 0 sends a FoundPlayer and
 * variants other than 0 and 1 send a MyTeamMemberRecord, each only when non-null. Variant 1 sends
 * a trimmed String.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.runtime.MutableState

class SelectedValueAction(
    private val callback: Function1<Any?, Any?>,
    private val state: MutableState<*>,
    private val variant: Int
) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            0 -> {
                val selected = state.value as FoundPlayer?
                if (selected != null) {
                    callback.invoke(selected)
                }
            }
            1 -> {
                // A value of "  abc  " reaches the callback as "abc", and whitespace-only text
                // arrives as an empty string.
                val text = (state.value as String).trim()
                callback.invoke(text)
            }
            else -> {
                val selected = state.value as MyTeamMemberRecord?
                if (selected != null) {
                    callback.invoke(selected)
                }
            }
        }
    }
}
