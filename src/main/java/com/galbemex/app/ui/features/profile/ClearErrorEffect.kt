/*
 * A suspend function object whose every run ignores the scope and calls onClearError once, without
 * suspending.
 */
package com.galbemex.app.ui.features.profile

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that calls [onClearError] once.
 */
class ClearErrorEffect(
    private val onClearError: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onClearError()
    }
}
