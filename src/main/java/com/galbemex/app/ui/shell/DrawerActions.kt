/*
 * Suspending wrappers that animate the drawer open or closed; call them from a coroutine.
 */
package com.galbemex.app.ui.shell

import androidx.compose.material3.DrawerState

internal suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}

internal suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
