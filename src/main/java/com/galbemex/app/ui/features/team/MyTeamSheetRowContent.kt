/*
 * Renders one full-width, tappable row for sheets: a tinted icon, a title and, when one is given,
 * a smaller sub-line below it.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * A tappable row — leading glyph, label, sub-line. The whole row is the
 * target, so it must read as a control, not a paragraph.
 */
@Composable
internal fun SheetRow(
    icon: ImageVector,
    title: String,
    sub: String? = null,
    tint: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the 12 dp vertical padding is part of the touch target
    // and not dead space around it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description; the title beside it carries the meaning for screen
        // readers.
        Icon(icon, contentDescription = null, tint = tint)
        Spacer(Modifier.width(12.dp))
        Column {
            Text(title, style = MaterialTheme.typography.titleSmall)
            // A null sub draws nothing, so the row holds just the title. An empty string would
            // still add an empty Text.
            if (sub != null) Text(sub, style = MaterialTheme.typography.bodySmall)
        }
    }
}
