/*
 * Captures a spinner's modifier, size, config and optional label so it can be composed later
 * through invoke.
 */
package com.galbemex.app.ui.components.loader

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Composes the spinner again with the same arguments.
internal class WindSpinnerContent(
    private val modifier: Modifier,
    private val size: Dp,
    private val config: LoaderConfig,
    private val label: String?,
) {
    /**
     * A null label calls the WindSpinner overload without a label argument rather than passing
     * null through.
     */
    @Composable
    fun invoke() { if (label != null) WindSpinner(modifier, size, config, label) else WindSpinner(modifier, size, config) }
}
