/*
 * Recomposes HapticsKt.ForcedUpdateGate with the stored manager whenever the runtime restarts this
 * scope.
 */
package com.galbemex.app.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import com.galbemex.app.util.UpdateManager
import kotlin.jvm.functions.Function2

/**
 * Recomposition restart block for the forced update gate. Both variants recompose
 * [HapticsKt.ForcedUpdateGate] with the same changed flags.
 */
class ForcedUpdateGateRestart(
    manager: UpdateManager,
    @Suppress("UNUSED_PARAMETER") unused: Int,
    classId: Int,
) : Function2<Any?, Any?, Any?> {
    @JvmField
    val classId: Int = classId

    @JvmField
    val manager: UpdateManager = manager

    /**
     * Both branches make the same call with Stack.updateChangedFlags(9), so neither classId nor
     * the ignored Int argument changes the result. The incoming changed value is not used.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val variant = classId
        val composer = composerArg as GapComposer
        when (variant) {
            0 -> {
                val updateChangedFlags = Stack.updateChangedFlags(9)
                HapticsKt.ForcedUpdateGate(manager, composer, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = Stack.updateChangedFlags(9)
                HapticsKt.ForcedUpdateGate(manager, composer, updateChangedFlags)
            }
        }
        return Unit
    }
}
