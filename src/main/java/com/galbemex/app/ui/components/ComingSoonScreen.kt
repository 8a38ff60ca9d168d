/*
 * Fills the screen with a centred placeholder: the destination's icon, a "Coming soon" title and a
 * Back text button that calls onBack. It keeps no state of its own and takes its colours from
 * LocalRedwinndColors.
 */
package com.galbemex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.theme.LocalRedwinndColors

/** Placeholder page for a destination that isn't open yet: its icon, a note and a way back. */
@Composable
fun ComingSoonScreen(icon: ImageVector, onBack: () -> Unit) {
    val colors = LocalRedwinndColors.current
    // spacedBy with CenterVertically puts 12 dp between the three children and centres them as one
    // group, so the stack stays in the middle at any screen height.
    Column(
        modifier = Modifier.fillMaxSize().background(colors.background),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The null description makes screen readers skip the icon; the title beside it carries the
        // meaning.
        Icon(icon, contentDescription = null, tint = colors.primary, modifier = Modifier.size(56.dp))
        Text("Coming soon", style = MaterialTheme.typography.titleLarge, color = colors.textPrimary)
        TextButton(onClick = onBack) { Text("Back", color = colors.textSecondary) }
    }
}
