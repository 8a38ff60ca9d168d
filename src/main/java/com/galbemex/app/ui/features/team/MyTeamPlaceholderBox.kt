/*
 * Lays out a padded box for a text field's decoration, drawing a muted placeholder while the value
 * is empty, with the field's own content drawn over it.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbemex.app.ui.theme.RedwinndColors

/** Decoration for a text field: the placeholder shows while the value is empty. */
@Composable
private fun Body(
    value: String,
    colors: RedwinndColors,
    placeholder: String,
    content: @Composable () -> Unit,
) {
    // The 16 dp horizontal and 15 dp vertical inset applies to both the placeholder and the
    // content, so they line up.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 15.dp),
    ) {
        if (value.isEmpty()) {
            Text(
                placeholder,
                color = colors.textMuted,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        // Box stacks its children in order, so content() drawn last sits above the placeholder.
        content()
    }
}
