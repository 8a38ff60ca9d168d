/*
 * Updates EventCardLaunch.ids for a tournament id, adding it for classId 0 and removing it
 * otherwise, then always navigates to that tournament's detail.
 */
package com.galbemex.app.ui.navigation

import androidx.navigation.NavHostController
import com.galbemex.app.ui.components.EventCardLaunch

class AppNavHostIdCallback(
    private val controller: NavHostController,
    private val classId: Int,
) : Function1<String, Unit> {

   override fun invoke(tId: String) {
      when (classId) {
         0 -> {
           EventCardLaunch.ids.add(tId)
           // The id set is updated before navigating, so the detail destination sees the new
           // state.
           controller.navigate(TournamentDetail(tId))
         }
         else -> {
           EventCardLaunch.ids.remove(tId)
           controller.navigate(TournamentDetail(tId))
         }
      }
   }
}
