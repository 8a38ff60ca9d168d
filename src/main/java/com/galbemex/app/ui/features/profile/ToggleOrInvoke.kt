package com.galbemex.app.ui.features.profile

/**
 * If [first] holds and [second] does not, sets [state] to true; otherwise, unless [second] holds,
 * calls [onOther].
 */
class ToggleOrInvoke(
    private val first: Boolean,
    private val second: Boolean,
    private val onOther: () -> Unit,
    private val state: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // When second holds, nothing happens. Otherwise first chooses between setting state and
        // calling onOther.
        if (first && !second) {
            state.value = true
        } else if (!second) {
            onOther()
        }
    }
}
