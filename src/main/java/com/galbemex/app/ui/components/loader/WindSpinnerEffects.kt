package com.galbemex.app.ui.components.loader

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.withFrameNanos

// Writes the seconds elapsed since the first frame into progress on every frame.
internal suspend fun trackFrames(progress: MutableFloatState) {
    // -1 means no frame yet, so the first frame becomes the origin and progress starts at 0.
    var origin = -1L
    // This loops until the calling coroutine is cancelled.
    while (true) {
        val now = withFrameNanos { it }
        if (origin < 0) origin = now
        progress.floatValue = (now - origin) / 1_000_000_000f
    }
}
