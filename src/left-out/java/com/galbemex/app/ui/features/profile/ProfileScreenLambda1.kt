/*
 * Supplies the composable content for several profile-screen slots, with the branch chosen by
 * arity. Arity 0 and 1 give text buttons, arity 2 gives a filled button, and any other value gives
 * the solo title text. The button branches build their click handler once and keep it in the
 * composer. The title branch reads capturedMenuOpen as the name source.
 */
package com.galbemex.app.ui.features.profile

import androidx.compose.material3.Text
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda1`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import com.galbemex.app.ui.components.Button
import com.galbemex.app.ui.components.TextButton

// Composable content chosen by [arity]: two text buttons, a button, or the solo title text.
class ProfileScreenLambda1(
    val capturedMenuOpen: MutableState<Any?>,
    val arity: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        when (arity) {
            0 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // The body runs unless the changed flags show nothing changed, meaning the low two
                // bits equal 2. For example, changed = 2 skips and changed = 0 runs. On a skip,
                // skipToGroupEnd keeps the output from the last composition.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    // Composer.Empty means nothing is stored at this slot yet. The handler is
                    // therefore made only on the first composition, and later recompositions reuse
                    // that same instance.
                    if (onClick === Composer.Empty) {
                        onClick = `TooltipKt$$ExternalSyntheticLambda1`(capturedMenuOpen, 16)
                        composer.updateRememberedValue(onClick)
                    }
                    // The onClick cast holds because the only value ever stored at this slot is
                    // the handler built just above it.
                    TextButton(onClick as () -> Unit, null, false, null, null, null,
                        firstTextButtonContent, composer, 805306374, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        // This branch matches arity 0 except for the number given to the handler
                        // and the content slot passed to TextButton.
                        onClick = `TooltipKt$$ExternalSyntheticLambda1`(capturedMenuOpen, 15)
                        composer.updateRememberedValue(onClick)
                    }
                    TextButton(onClick as () -> Unit, null, false, null, null, null,
                        secondTextButtonContent, composer, 805306374, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        // This branch builds its handler in the same way as the others, but it
                        // passes the result to Button instead of TextButton.
                        onClick = `TooltipKt$$ExternalSyntheticLambda1`(capturedMenuOpen, 23)
                        composer.updateRememberedValue(onClick)
                    }
                    Button(onClick as () -> Unit, null, false, null, null, null, null,
                        buttonContent, composer, 805306374, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // The title branch has no remembered state, so each run only reads
                // capturedMenuOpen and emits Text.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The state's value must be a String, or the cast throws. A non-blank value is
                    // trimmed and given the suffix " Solo", so "  Ace " becomes "Ace Solo". A
                    // blank value falls back to "Player Solo".
                    Text(
                        if ((capturedMenuOpen.value as String).isNotBlank()) {
                            "${(capturedMenuOpen.value as String).trim()} Solo"
                        } else {
                            "Player Solo"
                        },
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
