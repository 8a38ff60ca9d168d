package com.galbemex.app.ui.features.registrations

import androidx.compose.runtime.Composable
import com.galbemex.app.data.model.RegistrationData

internal class RegistrationDetailRestart(
    private val match: RegistrationData,
    private val variant: Int,
) : @Composable () -> Unit {

    // 0 redraws the status chip, any other value the facts block
    @Composable
    override fun invoke() {
        // Every nonzero value, including negatives, falls through to Facts.
        if (variant == 0) {
            StatusChip(match)
        } else {
            Facts(match)
        }
    }
}
