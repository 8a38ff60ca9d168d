package com.galbemex.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.PillShape

/** Emphasis of an [RwButton]: filled, outlined on a raised surface, or text only. */
enum class ButtonKind { Primary, Secondary, Tertiary }

/** Height of an [RwButton]. */
enum class ButtonSize { Medium, Large }

/**
 * The app's pill button. While [loading] a spinner replaces the label and taps are ignored; a
 * disabled button keeps its place at reduced contrast.
 */
@Composable
fun RwButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    kind: ButtonKind = ButtonKind.Primary,
    size: ButtonSize = ButtonSize.Medium,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
) {
    val colors = LocalRedwinndColors.current
    val container = when (kind) {
        ButtonKind.Primary -> colors.primary
        ButtonKind.Secondary -> colors.surfaceRaised
        ButtonKind.Tertiary -> Color.Transparent
    }
    val content = when (kind) {
        ButtonKind.Primary -> colors.onPrimary
        ButtonKind.Secondary -> colors.textPrimary
        ButtonKind.Tertiary -> colors.primaryText
    }
    val active = enabled && !loading
    PressableSurface(
        onClick = onClick,
        modifier = modifier.height(if (size == ButtonSize.Large) 56.dp else 48.dp),
        enabled = active,
        shape = PillShape,
        // A disabled button dims its fill and label; a loading one keeps full colour.
        color = if (enabled) container else container.copy(alpha = container.alpha * 0.4f),
        contentColor = if (enabled) content else content.copy(alpha = 0.5f),
        border = if (kind == ButtonKind.Secondary) BorderStroke(1.dp, colors.hairline) else null,
    ) {
        // Spinner while loading; otherwise the optional icon and the label.
        if (loading) {
            // The spinner is 20 dp with a 2 dp stroke in the label colour.
            CircularProgressIndicator(Modifier.size(20.dp), color = content, strokeWidth = 2.dp)
        } else {
            Row(Modifier.padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                if (icon != null) {
                    Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(8.dp))
                }
                Text(text, style = MaterialTheme.typography.titleMedium, maxLines = 1)
            }
        }
    }
}
