/*
 * Implements two click handlers in one callable. Id 0 plays success haptics, copies labelled text
 * to the clipboard and raises a toast flag. Id 1 launches a rehearsal on the given view model and
 * sets done on success.
 */
package com.galbemex.app.ui.components

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbemex.app.ui.features.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One action type serves two handlers, chosen by classId. The slots first, second, third and
 * state hold different types per id, and each branch casts them back.
 */
class RoomCredentialsAction private constructor(private val classId: Int, private val first: Any?, private val context: Context? = null, private val second: Any? = null, private val third: Any? = null, private val state: MutableState<*>? = null) : () -> Unit {
    constructor(haptics: Haptics, context: Context, label: String, text: String, showToast: MutableState<Boolean>) : this(0, haptics, context, label, text, showToast)
    /**
     * Slots hold scope, view model, done and rehearsing, in a different order from the parameters.
     */
    constructor(scope: CoroutineScope, rehearsing: MutableState<Boolean>, vm: SettingsViewModel, context: Context, done: MutableState<Boolean>) : this(1, scope, context, vm, done, rehearsing)
    override operator fun invoke() {
        when (classId) {
            0 -> {
        val haptics = first as Haptics
        val label = second as String
        val text = third as String
        haptics.success()
        // A missing clipboard service skips the copy, but the toast flag is still set.
        val manager = context!!.getSystemService("clipboard") as? ClipboardManager
        manager?.setPrimaryClip(ClipData.newPlainText(label, text))
        (state as MutableState<Boolean>).value = true
    
            }
            else -> {
        val scope = first as CoroutineScope
        val vm = second as SettingsViewModel
        val done = third as MutableState<Boolean>
        val rehearsing = state as MutableState<Boolean>
        // Taps during a running rehearsal are ignored. The finally clears the flag even if
        // rehearse throws or is cancelled, while done is set only on success.
        if (!rehearsing.value) {
            rehearsing.value = true
            scope.launch {
                try {
                    vm.rehearse(context!!)
                    done.value = true
                } finally {
                    rehearsing.value = false
                }
            }
        }
    
            }
        }
    }
}
