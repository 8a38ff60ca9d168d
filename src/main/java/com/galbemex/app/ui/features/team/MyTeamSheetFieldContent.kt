/*
 * Draws a single-line text input for the sheet forms on top of BasicTextField, with its own
 * rounded, bordered frame and a hint. The caller owns the text: value comes in and each edit goes
 * out through onChange, so the field shows only what the caller writes back. While busy is true
 * the field is disabled, which blocks edits while an action is pending.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/** A single-line input for the sheet forms, with a hint while empty. */
@Composable
internal fun SheetField(
    value: String,
    onChange: (String) -> Unit,
    hint: String,
    busy: Boolean,
    type: KeyboardType = KeyboardType.Text,
) {

    // The caller sets the keyboard type, which is plain text by default, and the keyboard shows a
    // Done action.
    BasicTextField(
        value = value,
        onValueChange = onChange,
        enabled = !busy,
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = type,
            imeAction = ImeAction.Done,
        ),
        textStyle = MaterialTheme.typography.bodyLarge.copy(
            color = MaterialTheme.colorScheme.onSurface,
        ),
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        modifier = Modifier.fillMaxWidth(),
        decorationBox = { inner ->
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                    .border(1.dp, MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(10.dp))
                    .padding(14.dp),
            ) {
                // The hint shows only while value is empty, so typing one character removes it.
                // Because inner() is drawn after it, the real text and cursor sit above the hint.
                if (value.isEmpty()) {
                    Text(
                        hint,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
                inner()
            }
        },
    )
}
