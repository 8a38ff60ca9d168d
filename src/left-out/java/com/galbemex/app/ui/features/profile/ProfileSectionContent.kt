/*
 * Picks one of three composable bodies by classId, reading model and extra as untyped values and
 * casting them to what that branch needs. Branch 0 takes a readiness status, theme colours and a
 * percentage. Branch 1 takes onboarding state, actions, a list index and a modifier. Any other
 * classId takes onboarding state, actions and a step number. A wrong argument type fails with a
 * ClassCastException at the cast.
 */
package com.galbemex.app.ui.features.profile

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galbemex.app.data.model.ReadinessStatus
import com.galbemex.app.ui.features.onboarding.GameTile
import com.galbemex.app.ui.features.onboarding.OnboardingActions
import com.galbemex.app.ui.features.onboarding.OnboardingUiState
import com.galbemex.app.ui.features.onboarding.StepOne
import com.galbemex.app.ui.features.onboarding.StepTwo
import com.galbemex.app.ui.theme.RedwinndColors

/**
 * Content blocks chosen by [classId]:
 * 0 - the readiness line for an animated percentage;
 * 1 - the game tile at a given index of the onboarding game list;
 * else - the onboarding step for the current step number.
 */
class ProfileSectionContent(private val model: Any, private val extra: Any, private val classId: Int) {
    @Composable
    operator fun invoke(scopeOrIndex: Any?, targetOrModifier: Any?) {
        when (classId) {
            0 -> {
                val percent = targetOrModifier as Int
                val status = model as ReadinessStatus
                val t = extra as RedwinndColors
                Text(
                    text = when {
                        // Order matters because 100 or more wins over readiness. So 100 shows
                        // "Profile complete", 85 with isTournamentReady shows "85% complete, ready
                        // to register", and 60 without it shows the 80% prompt. The 80 is only
                        // wording; the flag decides the branch.
                        percent >= 100 -> "Profile complete"
                        status.isTournamentReady -> "$percent% complete, ready to register"
                        else -> "$percent% complete, reach 80% to register"
                    },
                    color = t.textMuted,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            1 -> {
                val index = scopeOrIndex as Int
                val modifier = targetOrModifier as Modifier
                val state = model as OnboardingUiState
                val actions = extra as OnboardingActions
                // An index outside state.games throws. Selection compares names, and a tap
                // forwards the whole game to actions.
                val game = state.games[index]
                GameTile(
                    game = game,
                    selected = game.name == state.selectedGame,
                    onClick = { actions.onGameSelected(game) },
                    modifier = modifier
                )
            }
            else -> {
                val step = targetOrModifier as Int
                val state = model as OnboardingUiState
                val actions = extra as OnboardingActions
                // Only step 1 shows StepOne; every other number, including 0 or 3, falls to
                // StepTwo.
                if (step == 1) StepOne(state, actions) else StepTwo(state, actions)
            }
        }
    }
}
