/*
 * Captures every FormField argument at construction and forwards them unchanged when invoked, so
 * one instance always draws the same value, error and hints. Typing calls the stored
 * onValueChange, but the displayed text changes only when a new instance is built with the updated
 * value. Nothing is defaulted here, so each optional argument, null included, must be given
 * explicitly.
 */
package com.galbemex.app.ui.features.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

/**
 * Calls [FormField] with a fixed set of arguments.
 */
class FormFieldCall(
    private val label: String,
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val error: String?,
    private val hint: String?,
    private val prefix: String?,
    private val counter: String?,
    private val singleLine: Boolean,
    private val keyboardType: KeyboardType,
    private val capitalization: KeyboardCapitalization,
    private val imeAction: ImeAction,
    private val onImeAction: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        FormField(
            label = label,
            value = value,
            onValueChange = onValueChange,
            error = error,
            hint = hint,
            prefix = prefix,
            counter = counter,
            singleLine = singleLine,
            keyboardType = keyboardType,
            capitalization = capitalization,
            imeAction = imeAction,
            onImeAction = onImeAction
        )
    }
}
