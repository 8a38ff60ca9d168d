/*
 * Supplies the body of a navigation destination as a four-argument function of animation scope,
 * back-stack entry, composer and change flags, with classId choosing one of three screens. Case 0
 * builds an AuthViewModel from the current ViewModelStoreOwner, collects its currentUser and shows
 * LoginScreen. Case 1 provides the animation scope through LocalNavVisibilityScope around a
 * remembered composable lambda. Any other value shows OnboardingScreen. Each callback is cached in
 * the composer's slot table and rebuilt only when its inputs change, so the rememberedValue and
 * updateRememberedValue pairs must run in the same order on every recomposition.
 */
package com.galbemex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.`GapComposer$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.unit.DpKt
import androidx.core.os.BundleKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.`NavController$$ExternalSyntheticLambda1`
import androidx.navigation.NavHostController
import androidx.room.util.CursorUtil
import com.galbemex.app.ui.components.LocalNavVisibilityScope
import com.galbemex.app.ui.features.auth.AuthViewModel
import com.galbemex.app.ui.features.auth.LoginScreen
import com.galbemex.app.ui.features.onboarding.OnboardingScreen
import com.galbemex.app.ui.shell.TabState
import com.galbemex.app.ui.theme.`ThemeKt$$ExternalSyntheticLambda2`

class AppNavHostComposableContent(
    private val controller: NavHostController,
    private val tabState: TabState,
    private val classId: Int,
) : Function4<AnimatedContentScopeImpl, NavBackStackEntry, GapComposer, Int, Unit> {

   /**
    * The changedFlags argument is accepted but not read, so no branch here skips based on the
    * caller's flags.
    */
   override fun invoke(scope: AnimatedContentScopeImpl, entry: NavBackStackEntry, composer: GapComposer, changedFlags: Int) {
      when (classId) {
         0 -> {
           // Composition fails at this point if no ViewModelStoreOwner is provided above this
           // destination.
           val owner = LocalViewModelStoreOwner.getCurrent(composer)
              ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
           val factory: ViewModelProvider.Factory = DpKt.createHiltViewModelFactory(owner, composer)
           // Owners that supply default creation extras pass them to the factory; any other owner
           // gets CreationExtras.Empty.
           val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
              owner.defaultViewModelCreationExtras
           } else {
              CreationExtras.Empty
           }
           val authViewModel = BundleKt.viewModel(AuthViewModel::class, owner, factory, extras, composer) as AuthViewModel
           // Reading currentUser as Compose state means a new value recomposes this body and,
           // through the changed check below, rebuilds the login callback.
           val currentUser: MutableState<*> = CursorUtil.collectAsStateWithLifecycle(authViewModel.currentUser, null, composer, 48)
           // Non-short-circuit so every changed() call reaches the composer
           val changed = composer.changedInstance(controller) or composer.changed(tabState) or composer.changed(currentUser)
           var onAuthenticated = composer.rememberedValue()
           // Composer.Empty marks a slot that has never been written, so the callback is also
           // built on the first composition even when nothing has changed.
           if (changed || onAuthenticated === Composer.Empty) {
              onAuthenticated = `GapComposer$$ExternalSyntheticLambda0`(controller, tabState, currentUser, 19)
              composer.updateRememberedValue(onAuthenticated)
           }
           LoginScreen(0, composer, null, onAuthenticated as Function0<Unit>)
         }
         // The entry, controller, tabState and scope are captured by the lambda, and the scope is
         // also exposed to descendants through LocalNavVisibilityScope.
         1 -> Stack.CompositionLocalProvider(
              LocalNavVisibilityScope.`defaultProvidedValue$runtime`(scope),
              Expect_jvmKt.rememberComposableLambda(
                 1977734335,
                 `ThemeKt$$ExternalSyntheticLambda2`(entry, controller, tabState, scope),
                 composer
              ),
              composer,
              56
           )
         else -> {
           // onFinish is keyed on both controller and tabState, because AppNavHostCallback with id
           // 0 writes tabState.selected and navigates home.
           val changed = composer.changedInstance(controller) or composer.changed(tabState)
           var onFinish = composer.rememberedValue()
           if (changed || onFinish === Composer.Empty) {
              onFinish = AppNavHostCallback(controller, tabState, 0)
              composer.updateRememberedValue(onFinish)
           }
           // This second changedInstance call compares against its own slot, so onNavigate is
           // rebuilt only when the controller instance changes, and a new tabState alone leaves it
           // as it is.
           val controllerChanged = composer.changedInstance(controller)
           var onNavigate = composer.rememberedValue()
           if (controllerChanged || onNavigate === Composer.Empty) {
              onNavigate = `NavController$$ExternalSyntheticLambda1`(controller, 2)
              composer.updateRememberedValue(onNavigate)
           }
           OnboardingScreen(onFinish as Function0<Unit>, onNavigate as Function0<Unit>, null, composer, 0)
         }
      }
   }
}
