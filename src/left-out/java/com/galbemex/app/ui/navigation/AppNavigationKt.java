/*
 * Decides which top-level surface to show from the sign-in state and the stored user, then draws
 * either a centered spinner or the app shell for that route. Each pass reads the view model's
 * currentUser as lifecycle-aware state and asks the FirebaseAuth singleton whether a user is
 * signed in. The gate result becomes a route, and Wait becomes no route at all. Before it returns,
 * the function registers an AppNavigationAction as its restart block, so the runtime can call it
 * again with the same view model and cleanup callback.
 */
package com.galbemex.app.ui.navigation;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ThumbNode$onAttach$1;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.FrameRateKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode$Companion$Constructor$1;
import androidx.compose.ui.unit.DpKt;
import androidx.core.os.BundleKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider$Factory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.CreationExtras$Empty;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.room.util.CursorUtil;

import com.google.firebase.auth.FirebaseAuth;
import com.galbemex.app.data.model.OnboardingRules;
import com.galbemex.app.data.model.User;
import com.galbemex.app.ui.components.loader.BrandLoaderKt;
import com.galbemex.app.ui.features.auth.AuthViewModel;
import com.galbemex.app.ui.shell.AppShellKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public abstract class AppNavigationKt {

    /**
     * App-wide navigation + auth host. The boot decision lives entirely in
     * [OnboardingRules.gate] — this composable only routes the result and renders the matching surface.
     * While the gate says to wait, a full-screen loader is shown instead of the shell.
     */
    public static final void AppNavigation(int changed, GapComposer composer, AuthViewModel authViewModel,
            Function0 onSignedOutCleanup) {
        // Every exit path below closes this group with endRestartGroup before it returns, which
        // keeps the runtime's group structure balanced.
        composer.startRestartGroup(2102983065);
        int dirty = changed | 2;
        RecomposeScopeImpl scope;
        AppNavigationAction restart;
        // When the runtime reports no relevant change, the whole body is skipped and the previous
        // output is kept.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            composer.startDefaults();
            // Taking this branch skips the defaults block, so authViewModel is used exactly as it
            // was passed.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                // Default argument: Hilt-provided AuthViewModel
                ViewModelStoreOwner owner = LocalViewModelStoreOwner.getCurrent(composer);
                // Without an owner there is no store to scope the view model to, so composition
                // throws here.
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                ViewModelProvider$Factory factory = DpKt.createHiltViewModelFactory(owner, composer);
                // An owner that supplies default creation extras hands them to the Hilt factory;
                // any other owner gets the empty extras.
                CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory
                        ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
                        : CreationExtras$Empty.INSTANCE;
                // The view model comes from the owner's store, so later passes with the same owner
                // get the same instance.
                authViewModel = (AuthViewModel) BundleKt.viewModel(Reflection.getOrCreateKotlinClass(AuthViewModel.class),
                        owner, factory, extras, composer);
            }
            composer.endDefaults();
            // Because currentUser is collected as Compose state, each new emission triggers
            // recomposition and a fresh gate decision.
            State userState = CursorUtil.collectAsStateWithLifecycle(authViewModel.currentUser, composer, 0, 7);
            // This is a plain read, not observed state, so sign-in status is only checked again
            // when something else causes recomposition.
            boolean signedIn = FirebaseAuth.getInstance().getCurrentUser() != null;
            OnboardingRules.Gate gate = OnboardingRules.INSTANCE.gate(signedIn, (User) userState.getValue());
            Route route;
            // For example, Wait gives a null route and the spinner, SignIn gives Login, App gives
            // Home and Onboarding gives Onboarding.
            switch (gate) {
                case SignIn:
                    route = Login.INSTANCE;
                    break;
                case Wait:
                    route = null;
                    break;
                case App:
                    route = Home.INSTANCE;
                    break;
                case Onboarding:
                    route = Onboarding.INSTANCE;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // A null route builds a full-size layout node with a centered box measure policy and
            // places the spinner inside it.
            if (route == null) {
                composer.startReplaceGroup(-718529846);
                FillElement fillModifier = SizeKt.FillWholeMaxSize;
                MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.Center, false);
                int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                PersistentCompositionLocalMap localMap = composer.currentCompositionLocalScope();
                Modifier modifier = FrameRateKt.materializeModifier(composer, fillModifier);
                LayoutNode$Companion$Constructor$1 nodeConstructor = ComposeUiNode$Companion.Constructor_2;
                // The node is created only while inserting; on later passes the existing node is
                // reused and its measure policy, locals, key hash and modifier are updated in
                // place.
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                Stack.set_impl(composer, measurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                Stack.set_impl(composer, localMap, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                Stack.set_impl(composer, keyHash, ComposeUiNode$Companion.SetCompositeKeyHash);
                Stack.reconcile_impl(composer, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                Stack.set_impl(composer, modifier, ComposeUiNode$Companion.SetModifier);
                BrandLoaderKt.WindSpinner_DzVHIIc(null, 0.0F, null, null, composer, 0);
                // Closes the node first and then the replace group, the reverse of the order they
                // were opened.
                composer.end(true);
                composer.end(false);
                // This path returns early, so it closes the restart group itself and registers
                // restart kind 0 before it leaves.
                scope = composer.endRestartGroup();
                if (scope != null) {
                    restart = new AppNavigationAction(authViewModel, onSignedOutCleanup, changed, 0);
                    scope.block = restart;
                    return;
                }
                return;
            }
            // The replace group is closed at once, so AppShell and the effect are emitted after
            // it.
            composer.startReplaceGroup(-720422551);
            composer.end(false);
            AppShellKt.AppShell(route, null, null, composer, 0);
            // The effect is built once around onSignedOutCleanup and cached in the composition, so
            // later passes reuse the same instance.
            Object remembered = composer.rememberedValue();
            if (remembered == Composer$Companion.Empty) {
                remembered = new ThumbNode$onAttach$1(onSignedOutCleanup, null, 24);
                composer.updateRememberedValue(remembered);
            }
            Function2 effect = (Function2) remembered;
            // Because the key is Unit, later recompositions do not restart the effect while it
            // stays in the composition.
            Stack.LaunchedEffect(composer, Unit.INSTANCE, effect);
        } else {
            composer.skipToGroupEnd();
        }
        // A null scope means there is nothing to restart; otherwise the stored block calls
        // AppNavigation again with kind 2.
        scope = composer.endRestartGroup();
        if (scope == null) {
            return;
        }
        restart = new AppNavigationAction(authViewModel, onSignedOutCleanup, changed, 2);
        scope.block = restart;
    }
}
