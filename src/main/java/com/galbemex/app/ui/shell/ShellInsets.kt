package com.galbemex.app.ui.shell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Content insets the shell provides to screens. The default value is zero, so a screen composed
 * outside the shell renders with no inset.
 */
data class ShellInsets(
    /** The bottom padding a scrollable screen puts under its last content. */
    val contentBottom: Dp,
)

/** The shell insets a scrollable screen pads its content by; zero outside the shell. */
val LocalShellInsets = staticCompositionLocalOf { ShellInsets(0.dp) }

// Plain dock measures. The default insets do not include them.
val DockHeight = 62.dp
val DockBottomMargin = 10.dp
val DockContentGap = 14.dp

/** The bottom content inset provided by the shell. */
val shellBottom: Dp
    @Composable get() = LocalShellInsets.current.contentBottom
