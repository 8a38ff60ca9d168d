/*
 * Creates a kotlinx.serialization ObjectSerializer for one of the fourteen parameterless route
 * objects in this package each time it is invoked, with classId choosing the route. Each
 * serializer pairs the route's fully qualified name, used as its serial name, with the single
 * object instance it decodes to.
 */
package com.galbemex.app.ui.navigation;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ObjectSerializer;

/**
 * Builds the serializer of a state-less route on its first use; classId picks the route (16..29).
 */
public final class Help$$ExternalSyntheticLambda0 implements Function0 {

    /**
     * Set once in the constructor and read on every invoke. Ids 16..28 map to routes in
     * alphabetical order of name, so the value must match that order.
     */
    public final int classId;

    public Help$$ExternalSyntheticLambda0(int classId) {
        this.classId = classId;
    }

    @Override
    public Object invoke() {
        // Any id other than 16..28, such as 29, takes the default branch and returns Wallet's
        // serializer rather than failing.
        switch (classId) {
            case 16: return new ObjectSerializer("com.galbemex.app.ui.navigation.About", About.INSTANCE);
            case 17: return new ObjectSerializer("com.galbemex.app.ui.navigation.Academy", Academy.INSTANCE);
            case 18: return new ObjectSerializer("com.galbemex.app.ui.navigation.Help", Help.INSTANCE);
            case 19: return new ObjectSerializer("com.galbemex.app.ui.navigation.Home", Home.INSTANCE);
            case 20: return new ObjectSerializer("com.galbemex.app.ui.navigation.Leaderboard", Leaderboard.INSTANCE);
            case 21: return new ObjectSerializer("com.galbemex.app.ui.navigation.Login", Login.INSTANCE);
            case 22: return new ObjectSerializer("com.galbemex.app.ui.navigation.MyTeam", MyTeam.INSTANCE);
            case 23: return new ObjectSerializer("com.galbemex.app.ui.navigation.Notifications", Notifications.INSTANCE);
            case 24: return new ObjectSerializer("com.galbemex.app.ui.navigation.Onboarding", Onboarding.INSTANCE);
            case 25: return new ObjectSerializer("com.galbemex.app.ui.navigation.Profile", Profile.INSTANCE);
            case 26: return new ObjectSerializer("com.galbemex.app.ui.navigation.Register", Register.INSTANCE);
            case 27: return new ObjectSerializer("com.galbemex.app.ui.navigation.Registrations", Registrations.INSTANCE);
            case 28: return new ObjectSerializer("com.galbemex.app.ui.navigation.Tournaments", Tournaments.INSTANCE);
            default: return new ObjectSerializer("com.galbemex.app.ui.navigation.Wallet", Wallet.INSTANCE);
        }
    }
}
