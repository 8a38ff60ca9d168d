/*
 * Supplies the bodies of four simple destinations, chosen by classId: 0 shows RegisterScreen, 1
 * shows ComingSoonScreen with the emoji-events icon, 2 shows HelpScreen, and any other value shows
 * AboutScreen. Every callback is a NavController$$ExternalSyntheticLambda1 over the same
 * controller with a different integer, remembered in the composer's slot table. A callback is
 * rebuilt only on first composition or when the controller instance changes. The order of
 * remembered slots inside each branch has to stay fixed across recompositions.
 */
package com.galbemex.app.ui.navigation

import androidx.activity.compose.BackHandlerKt
import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavBackStackEntry
import androidx.navigation.`NavController$$ExternalSyntheticLambda1`
import androidx.navigation.NavHostController
import com.galbemex.app.ui.components.ComingSoonScreen
import com.galbemex.app.ui.features.about.AboutScreen
import com.galbemex.app.ui.features.auth.RegisterScreen
import com.galbemex.app.ui.features.help.HelpScreen

class AppNavHostScreenContent(
    private val controller: NavHostController,
    private val classId: Int,
) : Function4<AnimatedContentScopeImpl, NavBackStackEntry, GapComposer, Int, Unit> {

   override fun invoke(scope: AnimatedContentScopeImpl, entry: NavBackStackEntry, composer: GapComposer, changedFlags: Int) {
      when (classId) {
         0 -> {
           // Each changedInstance call compares the controller against its own stored slot, which
           // is why the check runs again for the second callback rather than reusing this result.
           val changed = composer.changedInstance(controller)
           var onPrimary = composer.rememberedValue()
           if (changed || onPrimary === Composer.Empty) {
              onPrimary = `NavController$$ExternalSyntheticLambda1`(controller, 4)
              composer.updateRememberedValue(onPrimary)
           }
           // This check is separate from the one above, so onSecondary is keyed independently and
           // both callbacks stay in step with the current controller.
           val changedAgain = composer.changedInstance(controller)
           var onSecondary = composer.rememberedValue()
           if (changedAgain || onSecondary === Composer.Empty) {
              onSecondary = `NavController$$ExternalSyntheticLambda1`(controller, 5)
              composer.updateRememberedValue(onSecondary)
           }
           RegisterScreen(onPrimary as Function0<Unit>, onSecondary as Function0<Unit>, null, composer, 0)
         }
         1 -> {
           // The icon is read on every recomposition and passed straight to ComingSoonScreen,
           // while onBack is the only value remembered in this branch.
           val emojiEvents: ImageVector = BackHandlerKt.getEmojiEvents()
           val changed = composer.changedInstance(controller)
           var onBack = composer.rememberedValue()
           if (changed || onBack === Composer.Empty) {
              onBack = `NavController$$ExternalSyntheticLambda1`(controller, 3)
              composer.updateRememberedValue(onBack)
           }
           ComingSoonScreen(emojiEvents, onBack as Function0<Unit>, composer, 3504)
         }
         2 -> {
           val changed = composer.changedInstance(controller)
           var onBack = composer.rememberedValue()
           if (changed || onBack === Composer.Empty) {
              // As in every branch, the integer passed with the controller selects the action, so
              // HelpScreen and ComingSoonScreen receive different back callbacks.
              onBack = `NavController$$ExternalSyntheticLambda1`(controller, 8)
              composer.updateRememberedValue(onBack)
           }
           HelpScreen(onBack as Function0<Unit>, null, composer, 0)
         }
         else -> {
           // AboutScreen takes its two callbacks in a different argument order from
           // RegisterScreen, with the null in the middle, so the cast positions below must match.
           val changed = composer.changedInstance(controller)
           var onPrimary = composer.rememberedValue()
           if (changed || onPrimary === Composer.Empty) {
              onPrimary = `NavController$$ExternalSyntheticLambda1`(controller, 6)
              composer.updateRememberedValue(onPrimary)
           }
           val changedAgain = composer.changedInstance(controller)
           var onSecondary = composer.rememberedValue()
           if (changedAgain || onSecondary === Composer.Empty) {
              onSecondary = `NavController$$ExternalSyntheticLambda1`(controller, 7)
              composer.updateRememberedValue(onSecondary)
           }
           AboutScreen(onPrimary as Function0<Unit>, null, onSecondary as Function0<Unit>, composer, 0)
         }
      }
   }
}
