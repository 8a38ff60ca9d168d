/*
 * Chooses what the UPI payment panel shows from the UpiPaymentStatus passed as the second
 * argument: an AnimatedContent over the confirmed flag while waiting, and an Outcome card for the
 * confirmed, expired and failed states. Each branch opens a replace group with its own key, so a
 * status change swaps out the previous branch's slots rather than reusing them. The message feeds
 * the waiting content and the confirmed title; colors is read only to build the expired and failed
 * icons.
 */
package com.galbemex.app.ui.components

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.navigation.`Navigator$$ExternalSyntheticLambda1`
import com.galbemex.app.ui.navigation.AppNavHostLambda19
import com.galbemex.app.ui.theme.RedwinndColors
import kotlin.jvm.functions.Function4

class UpiPaymentPanelLambda14(val message: String, val confirmed: MutableState<Boolean>, val caption: String, val counter: ParcelableSnapshotMutableIntState, val colors: RedwinndColors) :
    Function4<Any?, Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        scope: Any?,
        stateValue: Any?,
        composerValue: Any?,
        changed: Any?
    ) {
        val state = stateValue as UpiPaymentStatus
        val composer = composerValue as GapComposer
        // Waiting, Confirmed and Expired are matched by equality, while Failed is matched by type
        // because it carries its own message.
        if (state == UpiPaymentStatus.Waiting) {
            composer.startReplaceGroup(-43349873)
            val confirming = this.confirmed.value
            // The transition spec is created once and kept in the remembered slot, so
            // AnimatedContent receives the same instance on every recomposition.
            var transitionSpec = composer.rememberedValue()
            if (transitionSpec === Composer.Empty) {
                transitionSpec = `Navigator$$ExternalSyntheticLambda1`(24)
                composer.updateRememberedValue(transitionSpec)
            }
            AnimatedContentKt.AnimatedContent(
                confirming, null,
                transitionSpec as Function1<AnimatedContentTransitionScope<Boolean>, ContentTransform>, null,
                "confirming", null,
                Expect_jvmKt.rememberComposableLambda(-666784276,
                    AppNavHostLambda19(this.message, this.caption, this.counter, 1), composer),
                composer, 1597824, 42)
            composer.end(false)
        } else if (state == UpiPaymentStatus.Confirmed) {
            composer.startReplaceGroup(-43321352)
            // Confirmed uses the captured message as the title and passes no body text.
            Outcome(confirmedIcon, this.message, null, composer, 390)
            composer.end(false)
        } else if (state == UpiPaymentStatus.Expired) {
            composer.startReplaceGroup(-43314281)
            Outcome(
                Expect_jvmKt.rememberComposableLambda(-2105507176,
                    SlotBoardCardLambda4(this.colors, 1, 0.toByte()), composer),
                "This payment window closed",
                "If you already paid, it shows up in your wallet history once your bank confirms it. Otherwise, start again.",
                composer, 438)
            composer.end(false)
        } else {
            // A status that fits none of the four still opens and closes a replace group, which
            // keeps the composer balanced, before throwing NoWhenBranchMatchedException.
            if (state !is UpiPaymentStatus.Failed) {
                composer.startReplaceGroup(-43350926)
                composer.end(false)
                throw NoWhenBranchMatchedException()
            }
            composer.startReplaceGroup(-43302305)
            Outcome(
                Expect_jvmKt.rememberComposableLambda(-724346889,
                    SlotBoardCardLambda4(this.colors, 2, 0.toByte()), composer),
                "The payment didn't go through", state.message, composer, 54)
            composer.end(false)
        }
    }
}
