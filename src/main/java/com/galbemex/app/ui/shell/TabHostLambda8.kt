package com.galbemex.app.ui.shell

/** Forwards the host lifecycle state to a tab's own lifecycle owner. */
class TabHostLambda8(
    private val tab: TabLifecycleOwner,
    private val isOnTop: Boolean
) : androidx.lifecycle.LifecycleEventObserver {
    /**
     * On every event the tab follows the host's current state, with isOnTop passed along each time.
     */
    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        tab.follow(source.lifecycle.currentState, isOnTop)
    }
}
