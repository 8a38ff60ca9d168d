/*
 * Renders a title, a field backed by caller-owned MutableState and a primary button that saves the
 * current text. Because the caller owns the state, it can seed the value and keep it across
 * recomposition. The button hands the untrimmed text to onSave, so any trimming is up to the
 * receiver.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.theme.RedwinndColors

// ════════════════════════════════════════════════════════════════════════════════
//  Shared: field + button
// ════════════════════════════════════════════════════════════════════════════════

/**
 * A labelled text field and a button that is enabled only once the trimmed input has at least
 * 2 characters, differs from the original and nothing is busy.
 */
@Composable
internal fun SheetFieldAndButton(
    colors: RedwinndColors,
    title: String,
    placeholder: String,
    busy: Boolean,
    keyboardType: KeyboardType,
    original: String,
    buttonLabel: String,
    onSave: (String) -> Unit,
    text: MutableState<String>,
) {
    Text(
        title,
        style = MaterialTheme.typography.labelLarge,
        color = colors.textSecondary,
        modifier = Modifier.padding(start = 4.dp),
    )
    SheetField(
        value = text.value,
        onChange = { text.value = it },
        hint = placeholder,
        busy = busy,
        type = keyboardType,
    )
    Spacer(Modifier.height(20.dp))
    // For example, with original "Reds", the input " Reds " trims to "Reds" and stays disabled,
    // "A" is too short, and "Rex" enables the button unless busy is true.
    val canSave = text.value.trim().length >= 2 && text.value.trim() != original.trim() && !busy
    // loading mirrors busy, so the button shows progress while it is disabled.
    RwButton(buttonLabel, { onSave(text.value) }, Modifier.fillMaxWidth(), ButtonKind.Primary, ButtonSize.Large, enabled = canSave, loading = busy)
}
