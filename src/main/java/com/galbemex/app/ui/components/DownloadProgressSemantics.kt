package com.galbemex.app.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Each instance holds a fixed snapshot of the flags and percent. Only progress is read live, when
 * the semantics are applied.
 */
private class DownloadProgressSemantics(
    private val isComplete: Boolean,
    private val isStopped: Boolean,
    private val percent: Int,
    private val isDownloading: Boolean,
    private val progress: State<Float>,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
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
                ProgressBarRangeInfo(progress.value, 0f..1f)
        }
    }
}
