package com.galbemex.app.ui.features.wallet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// Kind 0 stores the entered text; any other kind stores whether the field is focused.
internal class StateSetterLambda(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // This cast throws if a non-String value arrives for kind 0.
                state.value = p1 as String
            }

            else -> {
                // This cast throws unless a FocusState is passed.
                state.value = (p1 as FocusState).isFocused
            }
        }
    }
}
