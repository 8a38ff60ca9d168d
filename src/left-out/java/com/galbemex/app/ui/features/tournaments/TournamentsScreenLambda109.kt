/*
 * Rebuilds `UploadBox` from the index, count, total and click callback that this instance holds,
 * for use as a composable restart block. It always passes a fixed changed-flag value of 1 and
 * ignores the incoming `flags`.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Recomposes [UploadBox] with the captured arguments. */
internal class TournamentsScreenLambda109(
    private val index: Int,
    private val count: Int,
    private val total: Int,
    private val onClick: () -> Unit,
    changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        UploadBox(this.index, this.count, this.total, this.onClick, composer, updateChangedFlags(1))
    }
}
