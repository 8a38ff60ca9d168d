/*
 * Runs the cleanup for one disposable effect, chosen by an integer case number and applied to one
 * owner object stored untyped. Each branch casts owner to a single type, so the caller must pair
 * every case number with the matching owner, or disposal throws ClassCastException. The cases
 * cover tab lifecycles, activity result launchers, back handlers, transitions, lazy layout items
 * and prefetch, text selection and context menus, dialogs, tooltips, saveable state registries and
 * popups. Any number outside 0 to 14 falls through to the popup branch.
 */
package com.galbemex.app.ui.shell

import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.`BackHandlerKt$BackHandler$backCallback$1$1`
import androidx.activity.compose.PredictiveBackHandlerCallback
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.ModalBottomSheetDialogWrapper
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.DisposableSaveableStateRegistry
import androidx.compose.ui.window.DialogWrapper
import androidx.compose.ui.window.PopupLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.setViewTreeLifecycleOwner

/** Disposal actions chosen by [classId]; case 0 destroys a tab's lifecycle. */
class TabHostTabLifecycleDispose1(
    private val owner: Any?,
    private val classId: Int
) : DisposableEffectResult {

    /**
     * Each case casts owner to the type used when the effect was registered.
     */
    override fun dispose() {
        when (classId) {
            0 -> {
                val registry = (owner as TabLifecycleOwner).registry
                // LifecycleRegistry rejects moving an INITIALIZED lifecycle straight to DESTROYED,
                // so only a created lifecycle is destroyed.
                if (registry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    registry.currentState = Lifecycle.State.DESTROYED
                }
            }
            1 -> {
                // A holder whose launcher was never set throws IllegalStateException here, so
                // unregister is never reached with a null launcher.
                val launcher = (owner as ActivityResultLauncherHolder<*>).launcher
                    ?: throw IllegalStateException("Launcher has not been initialized")
                launcher.unregister()
            }
            // Detaches the back callback from its dispatcher.
            2 -> (owner as `BackHandlerKt$BackHandler$backCallback$1$1`).remove()
            3 -> (owner as PredictiveBackHandlerCallback).remove()
            // Passing null detaches the snapshot state observer from the transition state.
            4 -> (owner as SeekableTransitionState<*>).setSnapshotStateObserver(null)
            5 -> (owner as LazyLayoutItemContentFactory.CachedItemContent)._content = null
            // The old provider is marked closed before the field is cleared, so anything still
            // holding it sees it closed. A null provider skips that step and the field stays null.
            6 -> {
                val state = owner as LazyLayoutPrefetchState
                val prefetchHandleProvider = state.prefetchHandleProvider
                if (prefetchHandleProvider != null) {
                    prefetchHandleProvider.closed = true
                }
                state.prefetchHandleProvider = null
            }
            7 -> (owner as LazyLayoutPinnableItem).isDisposed = true
            8 -> (owner as TextFieldSelectionManager).hideSelectionToolbar()
            // The apply subscription is disposed before the observer's recorded reads are cleared.
            // Any open action mode is then finished and dropped, so a later toolbar request must
            // start a new one.
            9 -> {
                val provider = owner as AndroidTextContextMenuToolbarProvider
                val snapshotStateObserver = provider.snapshotStateObserver
                snapshotStateObserver.applyUnsubscribe?.dispose()
                snapshotStateObserver.clear()
                provider.actionMode?.finish()
                provider.actionMode = null
            }
            10 -> {
                // A null session is skipped, so disposing before any menu session exists does
                // nothing.
                val session = (owner as BasicTextContextMenuProvider).session
                    as BasicTextContextMenuProvider.SessionImpl?
                session?.close()
            }
            11 -> {
                val wrapper = owner as ModalBottomSheetDialogWrapper
                wrapper.dismiss()
                // The dialog is dismissed before its composition is disposed.
                wrapper.dialogLayout.disposeComposition()
            }
            // The tooltip job is cancelled without a cause, and a null job is skipped.
            12 -> (owner as TooltipStateImpl).job?.cancel(null)
            13 -> (owner as DisposableSaveableStateRegistry).onDispose.invoke()
            14 -> {
                val wrapper = owner as DialogWrapper
                // As in case 11, the dialog is dismissed first and its composition is disposed
                // after.
                wrapper.dismiss()
                wrapper.dialogLayout.disposeComposition()
            }
            else -> {
                val layout = owner as PopupLayout
                layout.disposeComposition()
                // The owner is cleared before the view is removed, and removeViewImmediate removes
                // the view synchronously.
                layout.setViewTreeLifecycleOwner(null)
                layout.windowManager.removeViewImmediate(layout)
            }
        }
    }
}
