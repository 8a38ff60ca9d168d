/*
 * Binds a fixed text to a callback, so invoking it calls onOpen(text).
 */
package com.galbemex.app.ui.features.registrations

internal class TextCallback(
    private val onOpen: (String) -> Unit,
    private val text: String,
) : () -> Unit {

    override fun invoke() {
        onOpen(text)
    }
}
