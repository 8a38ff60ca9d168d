/*
 * Shows a bottom sheet with a labelled field and a save button, seeding the field from initial and
 * using initial as the unchanged baseline that decides whether saving is enabled.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType
import com.galbemex.app.ui.theme.LocalRedwinndColors

// ════════════════════════════════════════════════════════════════════════════════
//  Text entry bottom sheet
// ════════════════════════════════════════════════════════════════════════════════

@Composable
fun TextEntrySheet(
    title: String,
    initial: String,
    label: String,
    placeholder: String,
    helper: String,
    saveLabel: String,
    busy: Boolean,
    keyboardType: KeyboardType = KeyboardType.Text,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit,
) {
    val colors = LocalRedwinndColors.current
    // remember has no key, so a later change to initial does not reset text already in the field;
    // the sheet has to leave composition and come back for that.
    val value = remember { mutableStateOf(initial) }

    BottomSheet(title = title, subtitle = helper, onDismiss = onDismiss) {
        SheetFieldAndButton(colors, label, placeholder, busy, keyboardType, initial, saveLabel, onSave, value)
    }
}
