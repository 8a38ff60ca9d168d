/*
 * Wraps a call to CharsKt.MemberAvatar for the captured member as a function of composer and int,
 * so the call can run later with whatever composer is passed in.
 */
package com.galbemex.app.ui.features.team

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import kotlin.text.CharsKt

class MyTeamScreenLambda100(
    private val `$member`: MyTeamMemberRecord,
    changed: Int,
    private val `$classId`: Int,
) : Function2<GapComposer, Int, Unit> {
    public override fun invoke(composer: GapComposer, int: Int) {
        // Both ids take the same path. The int argument is not used, and the flags passed on are
        // always updateChangedFlags(1).
        when (this.`$classId`) {
            0 -> {
                CharsKt.MemberAvatar(this.`$member`, composer, Stack.updateChangedFlags(1))
            }
            else -> {
                CharsKt.MemberAvatar(this.`$member`, composer, Stack.updateChangedFlags(1))
            }
        }
    }
}
