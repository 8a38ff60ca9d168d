/*
 * Restarts one of two composables with values captured at construction: classId 0 re-invokes
 * DrawerItem with a row, its active flag and a click callback, and 1 re-invokes AcademyJoin with a
 * flag, text and a change callback. Each constructor fixes its own classId, and callback is typed
 * only as Function<*>, so invoke casts it back to the arity its branch expects.
 */
package com.galbemex.app.ui.shell

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import com.galbemex.app.ui.features.academy.AcademyJoin

// Recomposition lambda: classId 0 restarts a DrawerItem, 1 restarts AcademyJoin.
class AppDrawerKtExternalSyntheticLambda8 : Function2<Any?, Any?, Any?> {
    val classId: Int
    val subject: Any?
    val flag: Boolean
    val callback: Function<*>

    constructor(row: DrawerRow, active: Boolean, onClick: Function0<Unit>, changed: Int) {
        classId = 0
        subject = row
        flag = active
        callback = onClick
    }

    constructor(flag: Boolean, text: String, onChange: Function1<String, Unit>, changed: Int) {
        classId = 1
        this.flag = flag
        subject = text
        callback = onChange
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val row = subject as DrawerRow
                val onClick = callback as Function0<Unit>
                val composer = p1 as GapComposer
                // Both branches pass 1 through Stack.updateChangedFlags as the changed argument
                // for the restarted call.
                val updateChangedFlags = Stack.updateChangedFlags(1)
                DrawerItem(row, flag, onClick, composer, updateChangedFlags)
            }
            else -> {
                val text = subject as String
                val onChange = callback as Function1<String, Unit>
                val composer = p1 as GapComposer
                val updateChangedFlags = Stack.updateChangedFlags(1)
                AcademyJoin(flag, text, onChange, composer, updateChangedFlags)
            }
        }
        return Unit
    }
}
