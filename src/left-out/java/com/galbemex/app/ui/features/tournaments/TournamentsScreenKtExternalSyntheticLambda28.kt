/*
 * Holds a TournamentsUiState and sixteen function values, and when invoked as a two-argument
 * function, passes them in field order to TournamentsScreenKt.RegistrationBottomSheet with the
 * composer and a flag value. The constructor's changedFlags is not stored, and the second argument
 * is not used.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack

class `TournamentsScreenKt$$ExternalSyntheticLambda28`(
    @JvmField val `f$0`: TournamentsUiState,
    @JvmField val `f$1`: Function0<Unit>,
    @JvmField val `f$2`: Function1<*, *>,
    @JvmField val `f$3`: Function2<*, *, *>,
    @JvmField val `f$4`: Function1<*, *>,
    @JvmField val `f$5`: Function0<Unit>,
    @JvmField val `f$6`: Function0<Unit>,
    @JvmField val `f$7`: Function1<*, *>,
    @JvmField val `f$8`: Function1<*, *>,
    @JvmField val `f$9`: Function0<Unit>,
    @JvmField val `f$10`: Function0<Unit>,
    @JvmField val `f$11`: Function0<Unit>,
    @JvmField val `f$12`: Function0<Unit>,
    @JvmField val `f$13`: Function1<*, *>,
    @JvmField val `f$14`: Function1<*, *>,
    @JvmField val `f$15`: Function0<Unit>,
    @JvmField val `f$16`: Function1<*, *>,
    changedFlags: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, forceArg: Any?): Any? {
        // Any argument that is not a GapComposer, including null, makes this cast throw.
        val composer = composerArg as GapComposer
        // The flags passed on come from the fixed 9, not from the constructor's changedFlags.
        val updateChangedFlags = Stack.updateChangedFlags(9)
        TournamentsScreenKt.RegistrationBottomSheet(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`,
                `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, composer, updateChangedFlags)
        // Always returns Unit once the sheet call completes.
        return Unit
    }
}
