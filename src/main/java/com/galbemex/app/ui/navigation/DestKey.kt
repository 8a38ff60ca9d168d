/*
 * Maps each destination key to its chrome settings and to the route it opens, so screens can look
 * up both from one key. Each entry passes a Chrome with an optional title string, three flags and
 * a transition Axis, and the route getter resolves the key to a route object. Team and Alerts
 * repeat the chrome of MyTeam and Notifications and resolve to the same routes.
 */
package com.galbemex.app.ui.navigation

/**
 * Identifies a destination and its chrome. The bottom tabs Tournaments..Profile sit at ordinals
 * 4..8, which the Home tab host switches on.
 */
enum class DestKey(val chrome: Chrome) {
    /**
     * Login, Register and Onboarding take no title and all three flags false; of these, only
     * Register uses Forward instead of FadeThrough.
     */
    Login(Chrome(null, false, false, false, Axis.FadeThrough.INSTANCE)),
    Register(Chrome(null, false, false, false, Axis.Forward.INSTANCE)),
    Onboarding(Chrome(null, false, false, false, Axis.FadeThrough.INSTANCE)),
    /**
     * Home and Tournaments both use Lateral(0), and Tournaments through Profile take 0..4 in
     * declaration order. Inserting an entry above Profile shifts the ordinals the Home tab host
     * switches on.
     */
    Home(Chrome(null, true, true, true, Axis.Lateral(0))),
    Tournaments(Chrome(null, true, true, true, Axis.Lateral(0))),
    Registrations(Chrome("My matches", true, true, true, Axis.Lateral(1))),
    Academy(Chrome("Academy", true, true, true, Axis.Lateral(2))),
    Wallet(Chrome("Wallet", true, true, true, Axis.Lateral(3))),
    Profile(Chrome("Profile", true, true, true, Axis.Lateral(4))),
    Leaderboard(Chrome("Leaderboard", true, false, false, Axis.Forward.INSTANCE)),
    MyTeam(Chrome("My team", true, false, false, Axis.Forward.INSTANCE)),
    Help(Chrome("Help", true, false, false, Axis.Forward.INSTANCE)),
    About(Chrome("About", true, false, false, Axis.Forward.INSTANCE)),
    Notifications(Chrome("Notifications", true, false, false, Axis.Modal.INSTANCE)),
    TournamentDetail(Chrome(null, false, false, false, Axis.Reveal.INSTANCE)),
    Team(Chrome("My team", true, false, false, Axis.Forward.INSTANCE)),
    Alerts(Chrome("Notifications", true, false, false, Axis.Modal.INSTANCE));

    /** The route this key opens; Team opens MyTeam and Alerts opens Notifications. */
    val route: Route
        get() = when (this) {
            // The when has no else branch, so adding an enum entry without a case here fails to
            // compile.
            Login -> com.galbemex.app.ui.navigation.Login.INSTANCE
            Register -> com.galbemex.app.ui.navigation.Register.INSTANCE
            Onboarding -> com.galbemex.app.ui.navigation.Onboarding.INSTANCE
            Home -> com.galbemex.app.ui.navigation.Home.INSTANCE
            Tournaments -> com.galbemex.app.ui.navigation.Tournaments.INSTANCE
            Registrations -> com.galbemex.app.ui.navigation.Registrations.INSTANCE
            Academy -> com.galbemex.app.ui.navigation.Academy.INSTANCE
            Wallet -> com.galbemex.app.ui.navigation.Wallet.INSTANCE
            Profile -> com.galbemex.app.ui.navigation.Profile.INSTANCE
            Leaderboard -> com.galbemex.app.ui.navigation.Leaderboard.INSTANCE
            MyTeam, Team -> com.galbemex.app.ui.navigation.MyTeam.INSTANCE
            Help -> com.galbemex.app.ui.navigation.Help
            About -> com.galbemex.app.ui.navigation.About.INSTANCE
            Notifications, Alerts -> com.galbemex.app.ui.navigation.Notifications.INSTANCE
            TournamentDetail -> com.galbemex.app.ui.navigation.TournamentDetail("")
        }
}
