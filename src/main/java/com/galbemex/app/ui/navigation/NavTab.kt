package com.galbemex.app.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/** A navigation tab with its route, label and selected/unselected icons. */
data class NavTab(
    val key: DestKey,
    val route: Route,
    val label: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
)
