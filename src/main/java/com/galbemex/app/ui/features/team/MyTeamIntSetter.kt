package com.galbemex.app.ui.features.team

import androidx.compose.runtime.MutableIntState

/** Writes each new value into the given int state. */
fun intSetter(state: MutableIntState): (Int) -> Unit = { value ->
    state.intValue = value
}
