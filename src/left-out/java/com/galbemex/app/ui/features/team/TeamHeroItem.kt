/*
 * Renders TeamHero for a captured team record and state, passing along whether applications are
 * shown and the hero click callback, and skips when the composer allows.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.GapComposer
import kotlin.text.CharsKt

class TeamHeroItem(
    private val record: MyTeamRecord,
    private val state: MyTeamUiState,
    private val showApplications: Boolean,
    private val onHeroClick: Function0<Unit>
) : Function3<LazyItemScopeImpl, GapComposer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScopeImpl, composer: GapComposer, changed: Int) {
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            // The roster is read from the captured state object each time the body runs.
            val roster = state.roster
            CharsKt.TeamHero(record, roster, showApplications, onHeroClick, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
