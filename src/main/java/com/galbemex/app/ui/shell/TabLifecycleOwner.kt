/*
 * Derives a tab's lifecycle from its parent: follow caps the parent's state and writes the result
 * into the registry.
 */
package com.galbemex.app.ui.shell

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * [LifecycleOwner] that follows a parent lifecycle state, capped at STARTED unless it is on top,
 * and never below CREATED. A DESTROYED parent state is ignored.
 */
class TabLifecycleOwner : LifecycleOwner {
    val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = registry

    fun follow(parentState: Lifecycle.State, isOnTop: Boolean) {
        if (parentState == Lifecycle.State.DESTROYED) return
        // Only the owner on top may reach RESUMED
        val cap = if (isOnTop) Lifecycle.State.RESUMED else Lifecycle.State.STARTED
        // Lifecycle.State is ordered INITIALIZED < CREATED < STARTED < RESUMED. So a RESUMED
        // parent with the tab not on top gives STARTED, and an INITIALIZED parent gives CREATED.
        registry.currentState = parentState.coerceAtMost(cap).coerceAtLeast(Lifecycle.State.CREATED)
    }
}
