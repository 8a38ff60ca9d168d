/*
 * Draws a full-screen update gate, or, in its second variant, re-runs
 * TournamentsScreenKt.FollowStep with stored arguments. Each instance keeps up to seven arguments
 * in untyped fields and uses classId to pick a branch in invoke, which casts them back in
 * constructor order. The gate branch registers a back handler and makes a clickable full-size
 * backdrop. It then emits a centered Box node whose AnimatedVisibility hosts
 * ForcedUpdateGatePanels variant 0, passing on the colors, update info, manager and three state
 * holders.
 */
package com.galbemex.app.ui.components

import android.app.Activity
import androidx.activity.compose.BackHandlerKt
import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.navigation.`Navigator$$ExternalSyntheticLambda1`
import coil.`ImageLoader$Builder$$ExternalSyntheticLambda2`
import coil.decode.`BitmapFactoryDecoder$$ExternalSyntheticLambda0`
import com.galbemex.app.ui.features.tournaments.TournamentsScreenKt
import com.galbemex.app.ui.theme.MotionTokens
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.util.UpdateManager
import kotlin.jvm.functions.Function2
import kotlin.math.MathKt

/**
 * Variant 0 draws the full-screen forced update gate and slides the update panel in.
 * Variant 1 restarts [TournamentsScreenKt.FollowStep] on recomposition.
 */
class ForcedUpdateGateContent private constructor(
    @JvmField val classId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val seventh: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds variant 0, storing the activity, colors, update info, manager and the status,
     * progress and transfer states in first through seventh, the order the gate branch of invoke
     * casts them back in.
     */
    constructor(
        activity: Activity,
        colors: RedwinndColors,
        info: UpdateManager.UpdateInfo,
        manager: UpdateManager,
        statusState: MutableState<*>,
        progressState: MutableState<*>,
        transferState: MutableState<*>,
    ) : this(0, activity, colors, info, manager, statusState, progressState, transferState)

    /**
     * Builds variant 1 with the three text-and-map arguments and four callbacks in first through
     * seventh, and drops the trailing Int. Any change to this argument order needs the same change
     * to the casts in the else branch of invoke.
     */
    constructor(
        firstText: String,
        valueMap: Map<*, *>,
        secondText: String,
        firstCallback: Function1<*, *>,
        secondCallback: Function1<*, *>,
        action: Function0<*>,
        thirdCallback: Function1<*, *>,
        @Suppress("UNUSED_PARAMETER") unused: Int,
    ) : this(1, firstText, valueMap, secondText, firstCallback, secondCallback, action, thirdCallback)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        when (classId) {
            0 -> {
                val activity = first as Activity
                val colors = second as RedwinndColors
                val info = third as UpdateManager.UpdateInfo
                val manager = fourth as UpdateManager
                val statusState = fifth as State<*>
                val progressState = sixth as State<*>
                val transferState = seventh as State<*>
                val composer = composerArg as GapComposer
                val changedBits = changed as Int
                // The body runs only when shouldExecute allows it for the low changed bits.
                // Otherwise skipToGroupEnd keeps what the previous composition produced.
                if (composer.shouldExecute(changedBits and 1, (changedBits and 3) != 2)) {
                    // System back is routed to a handler bound to the activity.
                    val activityChanged = composer.changedInstance(activity)
                    // Each rememberedValue call reads the next slot in sequence, so the four
                    // remember blocks in this branch must keep their order and run on every
                    // execution. Moving or skipping one would hand a stored value to the wrong
                    // block.
                    var onBack = composer.rememberedValue()
                    val empty = Composer.Empty
                    // The handler is rebuilt when the activity instance differs from the last
                    // composition, so it never holds an earlier activity. Otherwise the stored
                    // handler is reused.
                    if (activityChanged || onBack === empty) {
                        onBack = `BitmapFactoryDecoder$$ExternalSyntheticLambda0`(activity, 12)
                        composer.updateRememberedValue(onBack)
                    }
                    BackHandlerKt.BackHandler(false, onBack as () -> Unit, composer, 0, 1)

                    // Starts hidden and targets visible so the panel animates in on first show.
                    var rememberedTransition = composer.rememberedValue()
                    // The state is created only once, so later recompositions get the same
                    // instance, already targeting true, and the enter animation does not replay.
                    if (rememberedTransition === empty) {
                        val created = MutableTransitionState(false)
                        rememberedTransition = created
                        created.targetState = true
                        composer.updateRememberedValue(rememberedTransition)
                    }
                    val visibleState = rememberedTransition as MutableTransitionState<Boolean>

                    // Fills the maximum size with colors.background in a rectangle shape, forming
                    // the backdrop under the panel.
                    val background = ImageKt.background_bw27NRU(
                        SizeKt.FillWholeMaxSize, colors.background, ColorKt.RectangleShape
                    )
                    val rememberedSource = composer.rememberedValue()
                    // Reuses the remembered interaction source; on first composition the helper is
                    // called with the composer to supply one.
                    val interactionSource = (if (rememberedSource === empty)
                        `IntIntPair$$ExternalSyntheticOutline0`.m(composer) else rememberedSource) as MutableInteractionSourceImpl
                    var onBackdropClick = composer.rememberedValue()
                    if (onBackdropClick === empty) {
                        onBackdropClick = `ImageLoader$Builder$$ExternalSyntheticLambda2`(21)
                        composer.updateRememberedValue(onBackdropClick)
                    }
                    // Passes the remembered interaction source and remembered click handler to
                    // clickable on the full-size background modifier.
                    val gateModifier = ImageKt.`clickable_O2vRcR0$default`(
                        background, interactionSource, null, false, null, null,
                        onBackdropClick as () -> Unit, 28
                    )

                    // A centered box policy, so the animated panel sits in the middle of the gate.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = FrameRateKt.materializeModifier(composer, gateModifier)
                    val constructor = ComposeUiNode.Constructor
                    // Opens the layout node, calling createNode on first insertion and useNode to
                    // reuse the existing node afterwards. The set_impl calls must follow before
                    // any child is emitted, and end(true) closes this node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)

                    // A fade-in with default parameters, combined below with a vertical slide that
                    // uses the Sheet spatial token and the remembered offset lambda.
                    val fade = EnterExitTransitionKt.`fadeIn$default`(null, 3)
                    val slideSpec = MotionTokens.Spatial.Sheet
                    var slideOffset = composer.rememberedValue()
                    if (slideOffset === empty) {
                        // Remembered once. slideInVertically calls it with the panel's full height
                        // to get the starting offset.
                        slideOffset = `Navigator$$ExternalSyntheticLambda1`(15)
                        composer.updateRememberedValue(slideOffset)
                    }
                    // Shows the panel content while visibleState is visible. The content lambda is
                    // remembered under a fixed key and gets statusState as its fourth field, which
                    // the panel reads as the download status.
                    MathKt.AnimatedVisibility(
                        visibleState, null,
                        fade.plus(EnterExitTransitionKt.slideInVertically(slideSpec, slideOffset as (Int) -> Int)),
                        null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -124514666,
                            ForcedUpdateGatePanels(colors, info, manager, statusState, progressState, transferState, 0),
                            composer
                        ),
                        composer, 196608
                    )
                    // Closes the Box node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // These casts follow the parameter order of the second constructor.
                val firstText = first as String
                val valueMap = second as Map<*, *>
                val secondText = third as String
                val firstCallback = fourth as Function1<*, *>
                val secondCallback = fifth as Function1<*, *>
                val action = sixth as Function0<*>
                val thirdCallback = seventh as Function1<*, *>
                val composer = composerArg as GapComposer
                // Forwards every stored argument unchanged to FollowStep. The changed flags come
                // from Stack.updateChangedFlags(1) instead of the incoming changed value.
                TournamentsScreenKt.FollowStep(
                    firstText, valueMap, secondText, firstCallback, secondCallback, action, thirdCallback,
                    composer, Stack.updateChangedFlags(1)
                )
            }
        }
        // Both variants return Unit; all their output is the composition itself.
        return Unit
    }
}
