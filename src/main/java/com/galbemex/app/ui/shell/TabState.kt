package com.galbemex.app.ui.shell

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue

/**
 * The currently-selected tab index. [Saver] keeps it across recreation.
 */
class TabState(initialIndex: Int = 0) {
    // Held as snapshot state so that readers recompose when it changes. No range check is made.
    var selected by mutableIntStateOf(initialIndex)

    companion object {
        val Saver: Saver<TabState, Int> = Saver(save = { it.selected }, restore = { TabState(it) })
    }
}
