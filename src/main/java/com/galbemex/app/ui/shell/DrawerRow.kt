package com.galbemex.app.ui.shell

import androidx.compose.ui.graphics.vector.ImageVector
import com.galbemex.app.ui.navigation.DestKey
import com.galbemex.app.ui.navigation.Route

/** Item rendered as a row in the drawer. */
data class DrawerRow(
    val key: DestKey,
    val route: Route,
    val label: String,
    val icon: ImageVector,
)
