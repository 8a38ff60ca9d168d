/*
 * Runs one of two shell navigation actions chosen by classId: going to Home as tab 0, or unwinding
 * back to Home and selecting the Registrations tab.
 */
package com.galbemex.app.ui.navigation

import androidx.navigation.NavHostController
import com.galbemex.app.ui.shell.TabState

class AppNavHostCallback(
    private val controller: NavHostController,
    private val tabState: TabState,
    private val classId: Int,
) : Function0<Unit> {

   override fun invoke() {
      when (classId) {
         0 -> {
           tabState.selected = 0
           // launchSingleTop avoids stacking a second Home when Home is already on top.
           controller.navigate(Home.INSTANCE) { launchSingleTop = true }
         }
         else -> {
           // inclusive = false keeps Home itself on the stack.
           controller.popBackStack(Home::class, inclusive = false)
           select(tabState, DestKey.Registrations)
         }
      }
   }
}
