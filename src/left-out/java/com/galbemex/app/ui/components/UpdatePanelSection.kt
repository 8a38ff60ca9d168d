/*
 * Holds every argument of an UpdatePanel call, including both callbacks and the modifier. Invoking
 * the object with a composer draws that panel again with the same update info and download state.
 */
package com.galbemex.app.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.galbemex.app.util.UpdateManager.DownloadStatus
import com.galbemex.app.util.UpdateManager.Transfer
import com.galbemex.app.util.UpdateManager.UpdateInfo

private class UpdatePanelSection(
    private val info: UpdateInfo,
    private val status: DownloadStatus,
    private val progress: Float,
    private val transfer: Transfer,
    private val onInstall: () -> Unit,
    private val onPrimary: () -> Unit,
    private val modifier: Modifier,
    changed: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        // The flag value passed on is a fixed constant and does not come from any stored field.
        UpdatePanel(
            info = info,
            status = status,
            progress = progress,
            transfer = transfer,
            onInstall = onInstall,
            onPrimary = onPrimary,
            modifier = modifier,
            composer,
            updateChangedFlags(12582969),
        )
    }
}
