/*
 * Re-runs TeamSelectionStep with the arguments it captured. It serves as a restart callback that
 * takes a composer and an int. The composer must be a GapComposer and the second argument an Int,
 * or a cast fails. The forwarded flags come from the captured changed value, not from the
 * argument.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import com.galbemex.app.data.model.Team
import com.galbemex.app.data.model.Template
import com.galbemex.app.data.model.User

class TeamSelectionStepContent(
    val template: Template,
    val flag: Boolean,
    val items: List<*>,
    val team: Team,
    val user: User,
    val enabled: Boolean,
    val label: String,
    val onSelect: (Any?) -> Any?,
    val content: (Any?, Any?) -> Any?,
    val changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedArg: Any?): Any? {
        val costumComposer = composer as GapComposer
        changedArg as Int
        // The lowest bit is set first (for example 4 becomes 5), then updateChangedFlags adjusts
        // the value passed on.
        val updatedFlags = Stack.updateChangedFlags(changed or 1)
        TeamSelectionStep(
            template,
            flag,
            items,
            team,
            user,
            enabled,
            label,
            onSelect,
            content,
            costumComposer,
            updatedFlags
        )
        return Unit
    }
}
