/*
 * Wraps a DownloadMeter call in a function object that keeps the status, progress and transfer to
 * draw, so that a composer can invoke it again later with the same values.
 */
package com.galbemex.app.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import com.galbemex.app.util.UpdateManager.DownloadStatus
import com.galbemex.app.util.UpdateManager.Transfer

private class DownloadMeterContent(
    private val status: DownloadStatus,
    private val progress: Float,
    private val transfer: Transfer,
    private val changedFlags: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        // Passes on the stored changedFlags with its lowest bit set, run through
        // updateChangedFlags.
        DownloadMeter(
            status = status,
            progress = progress,
            transfer = transfer,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }
}
