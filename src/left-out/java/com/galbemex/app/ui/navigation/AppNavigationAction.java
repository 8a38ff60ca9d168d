/*
 * Holds the arguments of a composable call so the Compose runtime can run it again. The restart
 * scope stores an instance as its block and invokes it with a composer, and invoke uses classId to
 * choose between AppNavigation and LoginScreen. It returns Unit to fit the Kotlin two-argument
 * function type.
 */
package com.galbemex.app.ui.navigation;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;

import com.galbemex.app.ui.features.auth.AuthViewModel;
import com.galbemex.app.ui.features.auth.LoginScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompose block shared by AppNavigation (kinds 0 and 2) and LoginScreen (kind 1).
 */
public final class AppNavigationAction implements Function2 {
    /**
     * A value of 1 routes invoke to LoginScreen; any other value, including 0 and 2, routes it to
     * AppNavigation.
     */
    public final int classId;
    public final AuthViewModel authViewModel;
    public final Function0 onSignedOutCleanup;

    /**
     * AppNavigation uses this constructor when it registers its own restart block.
     */
    public AppNavigationAction(AuthViewModel authViewModel, Function0 onSignedOutCleanup, int changed, int classId) {
        this.classId = classId;
        this.authViewModel = authViewModel;
        this.onSignedOutCleanup = onSignedOutCleanup;
    }

    /**
     * Sets classId to 1, so invoke calls LoginScreen again with the same view model and cleanup
     * callback.
     */
    public AppNavigationAction(Function0 onSignedOutCleanup, AuthViewModel authViewModel, int changed) {
        this.classId = 1;
        this.onSignedOutCleanup = onSignedOutCleanup;
        this.authViewModel = authViewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = classId;
        GapComposer composer = (GapComposer) composerArg;
        switch (kind) {
            case 0:
                AppNavigationKt.AppNavigation(Stack.updateChangedFlags(49), composer, authViewModel, onSignedOutCleanup);
                break;
            case 1:
                LoginScreenKt.LoginScreen(Stack.updateChangedFlags(1), composer, authViewModel, onSignedOutCleanup);
                break;
            default:
                AppNavigationKt.AppNavigation(Stack.updateChangedFlags(49), composer, authViewModel, onSignedOutCleanup);
                break;
        }
        // The restart block has no result, so it returns Unit.
        return Unit.INSTANCE;
    }
}
