package com.galbemex.app.ui.components

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Each block holds a fixed snapshot of the flags and percent. Only progress is read live, when
 * the semantics are applied.
 */
internal fun downloadProgressSemantics(
    isComplete: Boolean,
    isStopped: Boolean,
    percent: Int,
    isDownloading: Boolean,
    progress: () -> Float,
): SemanticsPropertyReceiver.() -> Unit = {
    val receiver = this
    run {
        // Order matters: complete wins over stopped, and stopped wins over not downloading. A
        // stopped download still reports its percent even when isDownloading is false.
        receiver.contentDescription = when {
            isComplete -> "Download complete"
            isStopped -> "Download stopped at $percent percent"
            !isDownloading -> "Not downloaded yet"
            else -> "Downloading, $percent percent"
        }

        // Range info is added only while a download runs and is unfinished. Its value is read
        // against a 0 to 1 range.
        if (isDownloading && !isComplete) {
            receiver[SemanticsProperties.ProgressBarRangeInfo] =
                ProgressBarRangeInfo(progress(), 0f..1f)
        }
    }
}
