package com.galbemex.app.ui.features.team

import com.galbemex.app.ui.components.Haptics

/** Selects the team by its id, with a haptic tick unless busy. */
internal fun SelectAction(busy: Boolean, haptics: Haptics, onSelect: (String) -> Unit, record: MyTeamRecord) =
    {
        if (!busy) {
            // Only the haptic is skipped while busy. onSelect still runs on every tap.
            haptics.select()
        }
        onSelect(record.id)
    }

/** Selects the given id, with a haptic tick unless busy. */
fun SelectAction(busy: Boolean, haptics: Haptics, onSelect: (String) -> Unit, id: String) =
    {
        if (!busy) {
            // The id form follows the same rule: there is no tick while busy, but the selection
            // always goes through.
            haptics.select()
        }
        onSelect(id)
    }
