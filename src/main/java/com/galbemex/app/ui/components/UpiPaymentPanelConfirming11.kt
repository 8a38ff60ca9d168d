package com.galbemex.app.ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Flags the confirmation as slow once it has been pending for 12 seconds.
suspend fun MutableState<Boolean>.confirmingTimeout() {
    // If the coroutine is cancelled before 12 s have passed, the flag is never set.
    delay(12_000L)
    value = true
}

// Clears a set flag again after a short pause.
suspend fun MutableState<Boolean>.confirmingReset() {
    // An already false flag returns at once. Cancelling during the 1.6 s pause leaves it true.
    if (value) {
        delay(1_600L)
        value = false
    }
}
