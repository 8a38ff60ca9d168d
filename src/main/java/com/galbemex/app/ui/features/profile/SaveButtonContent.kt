package com.galbemex.app.ui.features.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.theme.RedwinndColors

/**
 * Content of the save button: a spinner while [saving], otherwise a label that says whether anything
 * changed and whether any field has an error.
 */
@androidx.compose.runtime.Composable
fun RowScope.SaveButtonContent(saving: Boolean, t: RedwinndColors, touched: Boolean, errors: Map<String, String>) {
    // The spinner replaces the label entirely while saving.
    if (saving) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = t.onPrimary,
            strokeWidth = 2.dp,
        )
    } else {
        // Untouched wins over errors: an unchanged form reads "No changes yet" even with entries
        // in errors. Only a touched, error-free form reads "Save changes".
        Text(
            if (!touched) "No changes yet" else if (errors.isNotEmpty()) "Fix the highlighted fields" else "Save changes",
            style = MaterialTheme.typography.titleSmall
        )
    }
}
