/*
 * Wraps a TournamentsViewModel for three uses, picked by classId. Id 0 is a composable body that
 * draws HomeGamePicker. Id 1 is a restart callback that redraws the picker with updated flags. Any
 * other id is a two-string callback that passes a name and an ign to createTeamAndRegister.
 */
package com.galbemex.app.ui.shell

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import com.galbemex.app.ui.features.tournaments.HomeHeaderKt
import com.galbemex.app.ui.features.tournaments.TournamentsViewModel

class HomeGamePickerLambda(
    private val model: TournamentsViewModel,
    private val classId: Int,
    @Suppress("UNUSED_PARAMETER") marker: Byte
) : Function2<Any, Any, Unit> {

    // This overload always builds the recomposition variant; the id argument is ignored.
    constructor(model: TournamentsViewModel, @Suppress("UNUSED_PARAMETER") ignored: Int) : this(model, 1, 0)

    override fun invoke(p1: Any, p2: Any) {
        when (classId) {
            0 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // The picker is drawn unless bits 0 and 1 read exactly 2, meaning nothing changed
                // and no forced run is requested.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    HomeHeaderKt.HomeGamePicker(model, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val composer = p1 as GapComposer
                // The restart path never skips; it always draws the picker again using the flags
                // derived from 9.
                val updatedFlags = Stack.updateChangedFlags(9)
                HomeHeaderKt.HomeGamePicker(model, composer, updatedFlags)
            }

            else -> {
                // This branch is reached only through the primary constructor with a classId other
                // than 0 or 1.
                val name = p1 as String
                val ign = p2 as String
                model.createTeamAndRegister(name, ign)
            }
        }
    }

}
