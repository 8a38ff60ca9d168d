/*
 * Implements many small callbacks as one function object: invoke switches on the fixed kind and
 * casts its untyped argument to the type that branch expects, so passing the wrong type throws
 * ClassCastException. Branches return transition specs for navigation and AnimatedContent, list
 * keys and sort values for tournaments, templates and transactions, or Unit after setting
 * semantics. Kinds 6 and 20 create new instances of kinds 2, 3, 22 and 23 and cast them to (Int)
 * -> Int to use as slide offsets. Kinds 26, 27, 28 and the fallback branch read the tournament id
 * from the back stack entry's route and check it against EventCardLaunch.ids when the transition
 * is built.
 */
package com.galbemex.app.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.toRoute
import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.Template
import com.galbemex.app.data.model.Tournament
import com.galbemex.app.data.model.Transaction
import com.galbemex.app.ui.components.EventCardLaunch
import com.galbemex.app.ui.features.tournaments.RegistrationStep
import com.galbemex.app.ui.features.wallet.MoneyPanel
import com.galbemex.app.ui.theme.EasingAccelerate
import com.galbemex.app.ui.theme.EasingDecelerate
import com.galbemex.app.ui.theme.EasingEmphasized
import com.galbemex.app.ui.theme.EasingStandard

/**
 * Transition specs, semantics blocks and list keys used across the app's screens;
 * [kind] selects which one this instance runs.
 */
@OptIn(ExperimentalAnimationApi::class)
@Suppress("UNCHECKED_CAST")
class AppNavHostLambdas(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * The result is Any?, so each caller must cast it back to what its branch builds, such as a
     * ContentTransform, EnterTransition, String or Unit.
     */
    override fun invoke(arg: Any?): Any? {
        // Every kind outside 0 to 28, including negative values, lands in the else branch and
        // builds a tournament detail enter transition.
        return when (kind) {
            // Hands the exit to the navExit extension with true; kind 27 calls the same helper
            // with false.
            0 -> (arg as AnimatedContentTransitionScope<NavBackStackEntry>).navExit(true)

            // Upper-cased first letter of a name, used as an avatar initial.
            1 -> (arg as String).first().uppercase()

            // Offset for kind 6's slide in, using integer division: a height of 101 starts 50 px
            // below.
            2 -> (arg as Int) / 2

            // Negates before dividing, and Kotlin truncates toward zero, so a height of 100 gives
            // -33 and the old content leaves upward by a third.
            3 -> -(arg as Int) / 3

            // Counter that rolls up when the value grows and down when it shrinks.
            4 -> {
                val scope = arg as AnimatedContentTransitionScope<Long>
                // Equal values count as not increasing, so a change to the same value enters from
                // above.
                val increasing = scope.targetState > scope.initialState
                (fadeIn(animationSpec = tween(300)) +
                    slideInVertically { height -> if (increasing) height else -height }) togetherWith
                    (fadeOut(animationSpec = tween(150)) +
                        slideOutVertically { height -> if (increasing) -height else height })
            }

            5 -> {
                val game = arg as Game
                val id = game.id
                // A blank id, such as only spaces, falls back to the name, so two games with blank
                // ids and the same name produce the same key.
                if (id.isBlank()) game.name else id
            }

            6 -> {
                // The argument is only cast, never read, so every state change gets the same
                // transition: in from half the height below, out a third upward.
                arg as AnimatedContentTransitionScope<*>
                (fadeIn(animationSpec = tween(300)) +
                    slideInVertically(initialOffsetY = AppNavHostLambdas(2) as (Int) -> Int)) togetherWith
                    (fadeOut(animationSpec = tween(150)) +
                        slideOutVertically(targetOffsetY = AppNavHostLambdas(3) as (Int) -> Int))
            }

            // Returns the same string for every tournament; the cast only checks the argument's
            // type.
            7 -> {
                arg as Tournament
                "event"
            }

            // Registration wizard: slide forward or back depending on step order.
            8 -> {
                val scope = arg as AnimatedContentTransitionScope<RegistrationStep>
                // A later step gives 1, so new content enters from the right by a third of the
                // width; equal or earlier steps give -1 and enter from the left.
                val direction = if (scope.targetState.ordinal > scope.initialState.ordinal) 1 else -1
                // The fade in waits 110 ms and lasts 260 ms, ending at 370 ms inside the 460 ms
                // slide, while the old content fades out in 140 ms.
                with(scope) { ((slideInHorizontally(animationSpec = tween(460, easing = EasingEmphasized)) { width ->
                    direction * width / 3
                } + fadeIn(animationSpec = tween(260, 110, EasingStandard))) togetherWith
                    (slideOutHorizontally(animationSpec = tween(460, easing = EasingEmphasized)) { width ->
                        -direction * width / 3
                    } + fadeOut(animationSpec = tween(140, easing = EasingAccelerate)))) using
                    // clip = false lets content draw outside the container while its size animates
                    // over the same 460 ms as the slides.
                    SizeTransform(clip = false) { _, _ -> tween(460, easing = EasingEmphasized) } }
            }

            9 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // Polite makes accessibility services announce changes to this node without
                // interrupting speech already in progress.
                receiver.liveRegion = LiveRegionMode.Polite
                Unit
            }

            10 -> (arg as Tournament).toBeDecided

            // Undated events sort last.
            11 -> (arg as Tournament).date ?: "9999"

            // A missing time becomes "99", which compares greater than strings such as "23:00".
            12 -> (arg as Tournament).time ?: "99"

            // Unique per tournament id; kind 14 returns one shared string for every tournament
            // instead.
            13 -> "event-done-${(arg as Tournament).id}"

            14 -> {
                arg as Tournament
                "event-done"
            }

            15 -> {
                // The index is ignored, so every call gives the same key.
                arg as Int
                "modes-row"
            }

            // Unique per template; kind 17 returns one shared string for all templates.
            16 -> "template-${(arg as Template).id}"

            17 -> {
                arg as Template
                "template"
            }

            18 -> {
                // The String is not used; a non-String argument still throws from the cast.
                arg as String
                Unit
            }

            // Marks the node as a heading for accessibility navigation; kind 21 does the same.
            19 -> {
                (arg as SemanticsPropertyReceiver).heading()
                Unit
            }

            // Wallet money panel: open from None, close back to None, or switch between panels.
            20 -> {
                val scope = arg as AnimatedContentTransitionScope<MoneyPanel>
                val opening = scope.initialState == MoneyPanel.None
                // Both flags are true for a None to None change; opening is tested first, so that
                // case runs the open transition.
                val closing = scope.targetState == MoneyPanel.None
                // Shared by all three cases: 260 ms when closing and 380 ms otherwise, with
                // clipping so content outside the animating bounds is hidden.
                val sizeTransform = SizeTransform(clip = true) { _, _ ->
                    tween(if (closing) 260 else 380, easing = EasingEmphasized)
                }
                with(scope) { if (opening) {
                    (fadeIn(animationSpec = tween(240, 100, EasingStandard)) +
                        slideInVertically(
                            animationSpec = tween(380, 40, EasingDecelerate),
                            initialOffsetY = AppNavHostLambdas(22) as (Int) -> Int,
                        ) +
                        scaleIn(animationSpec = tween(380, 40, EasingDecelerate), initialScale = 0.97f)) togetherWith
                        // The old content vanishes within 1 ms, so only the opening panel shows
                        // while it drops into place and grows from 97%.
                        fadeOut(animationSpec = tween(1)) using sizeTransform
                } else if (closing) {
                    // The new content appears within 1 ms while the closing panel fades over 180
                    // ms, drifts up and shrinks to 97% over 260 ms.
                    fadeIn(animationSpec = tween(1)) togetherWith
                        (fadeOut(animationSpec = tween(180, easing = EasingStandard)) +
                            slideOutVertically(
                                animationSpec = tween(260, easing = EasingStandard),
                                targetOffsetY = AppNavHostLambdas(23) as (Int) -> Int,
                            ) +
                            scaleOut(animationSpec = tween(260, easing = EasingStandard), targetScale = 0.97f)) using
                        sizeTransform
                } else {
                    // Switching to Withdraw enters from the right; any other target enters from
                    // the left.
                    val direction = if (scope.targetState == MoneyPanel.Withdraw) 1 else -1
                    ((slideInHorizontally(animationSpec = tween(380, easing = EasingEmphasized)) { width ->
                        direction * width / 3
                    } + fadeIn(animationSpec = tween(220, 80, EasingStandard))) togetherWith
                        (slideOutHorizontally(animationSpec = tween(380, easing = EasingEmphasized)) { width ->
                            -direction * width / 3
                        } + fadeOut(animationSpec = tween(120, easing = EasingAccelerate)))) using sizeTransform
                } }
            }

            21 -> {
                (arg as SemanticsPropertyReceiver).heading()
                Unit
            }

            // Open offset for kind 20: a 200 px panel starts 20 px above its final position.
            22 -> -(arg as Int) / 10

            // Close offset for kind 20: a 280 px panel ends 20 px above where it started.
            23 -> -(arg as Int) / 14

            24 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // Screen readers announce this fixed phrase for the node.
                receiver.contentDescription = "Amount in rupees"
                Unit
            }

            25 -> (arg as Transaction).id

            // Leaving a tournament detail that was launched from an event card.
            26 -> {
                val scope = arg as AnimatedContentTransitionScope<NavBackStackEntry>
                // runCatching turns a failing toRoute, such as for an entry whose route is not
                // TournamentDetail, into null, so those entries take the default branch.
                val tournamentId = runCatching {
                    scope.initialState.toRoute<TournamentDetail>().tournamentId
                }.getOrNull()
                // For a card launch, the outgoing detail fades after a 100 ms delay and keeps
                // scale 1.0, so only its opacity changes.
                if (tournamentId != null && EventCardLaunch.ids.contains(tournamentId)) {
                    fadeOut(animationSpec = tween(200, 100)) +
                        scaleOut(animationSpec = tween(380), targetScale = 1.0f)
                } else {
                    // Other details shrink to 96% over 220 ms while fading out over 180 ms.
                    fadeOut(animationSpec = tween(180)) +
                        scaleOut(animationSpec = tween(220), targetScale = 0.96f)
                }
            }

            // Keep the launching screen in place while an event card expands into its detail.
            27 -> {
                val scope = arg as AnimatedContentTransitionScope<NavBackStackEntry>
                val tournamentId = runCatching {
                    scope.targetState.toRoute<TournamentDetail>().tournamentId
                }.getOrNull()
                if (tournamentId != null && EventCardLaunch.ids.contains(tournamentId)) {
                    // Keeps the launching screen drawn through the detail's 380 ms card enter, so
                    // the expanding card has a backdrop.
                    fadeOut(animationSpec = tween(0, 380))
                } else if (scope.targetState.destination.hasRoute<TournamentDetail>()) {
                    // Details that were not card-launched get a plain 220 ms fade, matching the
                    // 220 ms fade in of the else branch.
                    fadeOut(animationSpec = tween(220))
                } else {
                    scope.navExit(false)
                }
            }

            28 -> {
                // The pop enter for the screen under a detail, mirroring the cases of kind 27.
                val scope = arg as AnimatedContentTransitionScope<NavBackStackEntry>
                val tournamentId = runCatching {
                    scope.initialState.toRoute<TournamentDetail>().tournamentId
                }.getOrNull()
                if (tournamentId != null && EventCardLaunch.ids.contains(tournamentId)) {
                    // After a card-launched detail is popped, the screen underneath appears at
                    // once and the detail's own exit in kind 26 supplies the motion.
                    EnterTransition.None
                } else if (scope.initialState.destination.hasRoute<TournamentDetail>()) {
                    fadeIn(animationSpec = tween(220))
                } else {
                    // Other pops hand the enter to navEnter with true.
                    scope.navEnter(true)
                }
            }

            // Entering a tournament detail, with the card-launch variant when opened from an event card.
            else -> {
                val scope = arg as AnimatedContentTransitionScope<NavBackStackEntry>
                val tournamentId = runCatching {
                    scope.targetState.toRoute<TournamentDetail>().tournamentId
                }.getOrNull()
                if (tournamentId != null && EventCardLaunch.ids.contains(tournamentId)) {
                    // For a card launch, the detail fades in over 200 ms after 30 ms at scale 1.0,
                    // well within the 380 ms that kind 27 keeps the old screen drawn.
                    fadeIn(animationSpec = tween(200, 30)) +
                        scaleIn(animationSpec = tween(380), initialScale = 1.0f)
                } else {
                    // Other details grow from 96% over 320 ms while fading in over 220 ms.
                    fadeIn(animationSpec = tween(220)) +
                        scaleIn(animationSpec = tween(320, easing = EasingEmphasized), initialScale = 0.96f)
                }
            }
        }
    }
}
