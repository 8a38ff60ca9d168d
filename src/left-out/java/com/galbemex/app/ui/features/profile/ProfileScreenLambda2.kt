/*
 * Recomposes ProfileScreen with the same nine arguments it captured, so the screen can redraw
 * itself when Compose asks. The composer is passed through unchanged.
 */
package com.galbemex.app.ui.features.profile

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

// Re-invokes ProfileScreen with the captured arguments when the screen recomposes.
class ProfileScreenLambda2(
    val capturedOnCompleteQualifier: () -> Unit,
    val capturedOnOpenAnnouncements: () -> Unit,
    val capturedOnOpenCompete: () -> Unit,
    val capturedOnNavigateBack: () -> Unit,
    val capturedOnLogout: () -> Unit,
    val capturedOnHelpSelected: () -> Unit,
    val capturedOnOpenCAPlacement: () -> Unit,
    val capturedOnOpenPrivacy: () -> Unit,
    val capturedViewModel: ProfileViewModel,
    @Suppress("UNUSED_PARAMETER") arity: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as GapComposer
        // changedArg is cast, but its value never reaches ProfileScreen.
        changedArg as Int
        // updateChangedFlags(1) sets the force bit, so ProfileScreen treats this call as forced
        // and runs its body again instead of skipping. The incoming changed value has no effect on
        // this.
        val updateChangedFlags = updateChangedFlags(1)
        ProfileScreen(capturedOnCompleteQualifier, capturedOnOpenAnnouncements, capturedOnOpenCompete, capturedOnNavigateBack, capturedOnLogout, capturedOnHelpSelected, capturedOnOpenCAPlacement, capturedOnOpenPrivacy, capturedViewModel, composer, updateChangedFlags)
    }
}
