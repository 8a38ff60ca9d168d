package com.galbemex.app.ui.features.tournaments

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

// Drag-end handler of the registration sheet: dismisses when pulled far or flung fast enough.
class DragEndHandler(
    private val density: Density,
    private val pulled: MutableState<Float>,
    private val handleSmoothDismiss: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope, velocity: Float) {
        val commitPx = with(density) { 64.dp.toPx() }
        // Either test alone dismisses: a slow pull past 64dp, or a short fling faster than 1800.
        if (pulled.value > commitPx || velocity > 1800f) {
            handleSmoothDismiss()
        }
        // The reset runs whether or not the sheet dismissed, so an undismissed sheet returns to
        // rest.
        pulled.value = 0f
    }
}
