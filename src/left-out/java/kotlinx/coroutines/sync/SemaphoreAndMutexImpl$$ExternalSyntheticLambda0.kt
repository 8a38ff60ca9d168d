/*
 * Bundles thirteen unrelated three-argument function bodies into one class. The constructor stores
 * one captured object and an integer id, and each invoke call switches on that id, casts the
 * captured object to the type that branch expects and runs that branch's body. The bodies cover
 * several kinds of work: releasing a semaphore or unlocking a mutex, answering text-selection
 * gestures and semantics requests, building a navigation route pattern, and several composable
 * bodies that keep values in the composer's remembered slots. The only state is the captured
 * object and the id. Callers must pass arguments whose runtime types match the casts of the
 * selected branch, or a ClassCastException is thrown.
 */
package kotlinx.coroutines.sync

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.`LongPressTextDragObserverKt$$ExternalSyntheticLambda0`
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.`TextFieldSelectionManager_androidKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NeverEqualPolicy
import androidx.compose.runtime.`Recomposer$$ExternalSyntheticLambda6`
import androidx.compose.runtime.Stack
import androidx.compose.runtime.State
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.ParagraphKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.datastore.core.`SimpleActor$offer$2`
import androidx.navigation.CollectionNavType
import androidx.navigation.NavType
import androidx.navigation.serialization.RouteBuilder.ParamType
import androidx.navigation.serialization.`RouteSerializerKt$$ExternalSyntheticLambda1`

import coil.disk.`DiskLruCache$$ExternalSyntheticLambda0`

import com.galbemex.app.data.model.AcademySubscription
import com.galbemex.app.ui.components.`KeyframePulseKt$$ExternalSyntheticLambda1`
import com.galbemex.app.ui.components.eventSectionEntrance
import com.galbemex.app.ui.features.about.MatchTrack
import com.galbemex.app.ui.features.academy.MemberPass
import com.galbemex.app.ui.features.academy.Plan
import com.galbemex.app.ui.features.academy.Steps
import com.galbemex.app.ui.features.eventdetail.FactStrip
import com.galbemex.app.ui.features.wallet.VerifyResult

import java.io.Serializable
import java.util.ArrayList

import kotlin.text.MatcherMatchResult

import kotlinx.serialization.KSerializer

import retrofit2.HttpException

/**
 * The id decides which branch invoke runs, and only that branch interprets the captured object.
 * Ids 0 through 11 have their own branches, and every other id falls through to the mutex unlock
 * body.
 */
class `SemaphoreAndMutexImpl$$ExternalSyntheticLambda0`(
    @JvmField val `f$0`: Any?,
    @JvmField val `$r8$classId`: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the mutex-unlock variant. Id 12 has no explicit branch, so invoke reaches the else
     * body with the mutex as the captured object, and the owner argument is not stored.
     */
    constructor(
        impl: MutexImpl,
        owner: MutexImpl.CancellableContinuationWithOwner,
    ) : this(impl, 12)

    // Each id selects one of the lambda bodies merged into this class.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The composer returns this sentinel from rememberedValue when a slot holds nothing yet.
        // The composable branches compare against it by identity, so each remembered value is
        // created only on first composition.
        val empty: NeverEqualPolicy = Composer.Companion.Empty
        val captured = `f$0`
        when (`$r8$classId`) {
            0 -> {
                (captured as SemaphoreAndMutexImpl).release()
                return Unit
            }
            1 -> {
                // The long press starts a selection at the pointer position with no selection
                // adjustment; p1 and p3 are not used here.
                val dragObserver = captured as `LongPressTextDragObserverKt$$ExternalSyntheticLambda0`
                val pointerInputChange2 = p2 as PointerInputChange
                val position = pointerInputChange2.position
                dragObserver.`f$0`.onStart_3MmeM6k(position, SelectionAdjustment.Companion.None)
                return Unit
            }
            2 -> {
                val coreTextFieldSemanticsModifierNode = captured as CoreTextFieldSemanticsModifierNode
                // p1 and p2 are the requested selection bounds, and p3 says whether they are
                // already in original-text coordinates. When p3 is false, each bound is mapped
                // back through the offset mapping before any comparison.
                var selectionStart = p1 as Int
                var selectionEnd = p2 as Int
                val relativeToOriginal = p3 as Boolean
                if (!relativeToOriginal) {
                    selectionStart = coreTextFieldSemanticsModifierNode.offsetMapping.transformedToOriginal(selectionStart)
                }
                if (!relativeToOriginal) {
                    selectionEnd = coreTextFieldSemanticsModifierNode.offsetMapping.transformedToOriginal(selectionEnd)
                }
                var handled = false
                if (coreTextFieldSemanticsModifierNode.enabled) {
                    val selection = coreTextFieldSemanticsModifierNode.value.selection
                    // The current selection packs the start in the high 32 bits and the end in the
                    // low 32 bits. For start 3 and end 7 the long is (3 shl 32) or 7, so shr 32
                    // gives 3 and the mask gives 7. A disabled field, or a request equal to the
                    // current selection, changes nothing and returns false.
                    if (selectionStart != (selection shr 32).toInt() || selectionEnd != (selection and 0xffffffffL).toInt()) {
                        // Out-of-range bounds hide the toolbar and handles but still return false.
                        // With a text length of 5, the request (2, 8) is rejected because 8 > 5.
                        if (Math.min(selectionStart, selectionEnd) < 0 || Math.max(selectionStart, selectionEnd) > coreTextFieldSemanticsModifierNode.value.annotatedString.text.length) {
                            val textFieldSelectionManager = coreTextFieldSemanticsModifierNode.manager
                            textFieldSelectionManager.updateFloatingToolbar(false)
                            textFieldSelectionManager.setHandleState(HandleState.None)
                        } else {
                            handled = true
                            // A collapsed range, or one given in original coordinates, only clears
                            // the handles and toolbar. A real range given in transformed
                            // coordinates enters selection mode: (2, 2) collapses, while (1, 4)
                            // with p3 false enters selection mode.
                            if (relativeToOriginal || selectionStart == selectionEnd) {
                                val textFieldSelectionManager2 = coreTextFieldSemanticsModifierNode.manager
                                textFieldSelectionManager2.updateFloatingToolbar(false)
                                textFieldSelectionManager2.setHandleState(HandleState.None)
                            } else {
                                coreTextFieldSemanticsModifierNode.manager.`enterSelectionMode$foundation`(true)
                            }
                            // The text stays the same and only the selection is replaced, reported
                            // through the state's onValueChange callback.
                            coreTextFieldSemanticsModifierNode.state.onValueChange.invoke(TextFieldValue(coreTextFieldSemanticsModifierNode.value.annotatedString, ParagraphKt.TextRange(selectionStart, selectionEnd), null))
                        }
                    }
                }
                // true tells the caller that the request was accepted and applied.
                return handled
            }
            3 -> {
                val textFieldSelectionManager3 = captured as TextFieldSelectionManager
                val modifier = p1 as Modifier
                val composer = p2 as GapComposer
                // The group key keeps this body's remembered slots apart. Three slots are read in
                // a fixed order, so reordering the rememberedValue calls would pair values with
                // the wrong slots.
                composer.startReplaceGroup(1980580247)
                val density = composer.consume(CompositionLocalsKt.LocalDensity) as Density
                var rememberedState = composer.rememberedValue()
                if (rememberedState === empty) {
                    // The size state starts at IntSize(0) and is shared by the center provider and
                    // the size-update lambda.
                    rememberedState = Stack.`mutableStateOf$default`(IntSize(0L))
                    composer.updateRememberedValue(rememberedState)
                }
                val mutableState = rememberedState as MutableState<*>
                val changedInstance = composer.changedInstance(textFieldSelectionManager3)
                var rememberedCenter = composer.rememberedValue()
                // The center provider is rebuilt when the selection manager instance changes, and
                // the size-update lambda below is rebuilt when the density changes.
                if (changedInstance || rememberedCenter === empty) {
                    rememberedCenter = `Recomposer$$ExternalSyntheticLambda6`(13, textFieldSelectionManager3, mutableState)
                    composer.updateRememberedValue(rememberedCenter)
                }
                val centerProvider = rememberedCenter as Function0<*>
                val changed = composer.changed(density)
                var rememberedSizeUpdate = composer.rememberedValue()
                if (changed || rememberedSizeUpdate === empty) {
                    rememberedSizeUpdate = `TextFieldSelectionManager_androidKt$$ExternalSyntheticLambda4`(density, mutableState, 0)
                    composer.updateRememberedValue(rememberedSizeUpdate)
                }
                val sizeUpdate = rememberedSizeUpdate as Function1<*, *>
                SelectionMagnifierKt.UnspecifiedAnimationVector2D
                // The returned modifier wraps the incoming one with both lambdas. composer.end
                // closes the group started above before returning.
                val composed = FrameRateKt.`composed$default`(modifier, `RouteSerializerKt$$ExternalSyntheticLambda1`(3, centerProvider, sizeUpdate))
                composer.end(false)
                return composed
            }
            4 -> {
                val matcherMatchResult = captured as MatcherMatchResult
                val index = p1 as Int
                val argName = p2 as String
                val navType = p3 as NavType<*>
                // The argument becomes a path argument when its nav type is not a collection type
                // and the serializer's descriptor marks the element at index as required.
                // Otherwise it is treated as a query argument.
                val ordinal = (if (navType !is CollectionNavType<*> && !(matcherMatchResult.matcher as KSerializer<*>).descriptor.isElementOptional(index)) ParamType.PATH else ParamType.QUERY).ordinal
                if (ordinal == 0) {
                    val sb = StringBuilder()
                    sb.append('{')
                    sb.append(argName)
                    sb.append('}')
                    // This branch appends a placeholder segment: with groups "home" and argName
                    // "id", groups becomes "home/{id}".
                    matcherMatchResult.groups = (matcherMatchResult.groups as String) + "/" + sb.toString()
                } else if (ordinal == 1) {
                    val sb2 = StringBuilder()
                    sb2.append('{')
                    sb2.append(argName)
                    sb2.append('}')
                    val sb3 = sb2.toString()
                    // This branch records the name with a braced placeholder value, for example
                    // addQuery("id", "{id}").
                    matcherMatchResult.addQuery(argName, sb3)
                } else {
                    throw HttpException()
                }
                return Unit
            }
            5 -> {
                val serializable = captured as Serializable
                val modifier2 = p1 as Modifier
                val composer2 = p2 as GapComposer
                // The body remembers an Animatable starting at 1.0f and a one-element boolean
                // array set to true. Both persist across recompositions and are handed to the
                // effect block.
                composer2.startReplaceGroup(1547390553)
                var rememberedAnimatable = composer2.rememberedValue()
                if (rememberedAnimatable === empty) {
                    rememberedAnimatable = ArcSplineKt.`Animatable$default`(1.0f)
                    composer2.updateRememberedValue(rememberedAnimatable)
                }
                val animatable = rememberedAnimatable as Animatable<*, *>
                var rememberedFlags = composer2.rememberedValue()
                if (rememberedFlags === empty) {
                    rememberedFlags = booleanArrayOf(true)
                    composer2.updateRememberedValue(rememberedFlags)
                }
                val flags = rememberedFlags as BooleanArray
                val changedInstance2 = composer2.changedInstance(flags) or composer2.changedInstance(animatable)
                var rememberedEffect = composer2.rememberedValue()
                if (changedInstance2 || rememberedEffect === empty) {
                    rememberedEffect = `SimpleActor$offer$2`(flags, animatable, null, 8)
                    composer2.updateRememberedValue(rememberedEffect)
                }
                // The effect is keyed on the captured value, so it restarts when that key changes,
                // while the remembered flags and animatable carry over into the restarted effect.
                Stack.LaunchedEffect(composer2, serializable, rememberedEffect as Function2<*, *, *>)
                val changedInstance3 = composer2.changedInstance(animatable)
                var rememberedLayerBlock = composer2.rememberedValue()
                if (changedInstance3 || rememberedLayerBlock === empty) {
                    rememberedLayerBlock = `KeyframePulseKt$$ExternalSyntheticLambda1`(animatable, 0)
                    composer2.updateRememberedValue(rememberedLayerBlock)
                }
                // The layer block reads the animatable and is rebuilt only when the animatable
                // instance changes.
                val graphicsLayer = ColorKt.graphicsLayer(modifier2, rememberedLayerBlock as Function1<*, *>)
                composer2.end(false)
                return graphicsLayer
            }
            6 -> {
                val animatable2 = captured as Animatable<*, *>
                val composer3 = p2 as GapComposer
                val changed = p3 as Int
                // p3 is the changed bit mask, and p1 is unused. The second argument is false only
                // when the masked bits are exactly 16: changed 16 gives false, while 0 or 17 give
                // true. When shouldExecute declines, skipToGroupEnd keeps the previously emitted
                // content.
                if (composer3.shouldExecute(changed and 1, (changed and 17) != 16)) {
                    MatchTrack((animatable2.value as Number).toFloat(), composer3, 0)
                } else {
                    composer3.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val plan = captured as Plan
                val composer4 = p2 as GapComposer
                val changed = p3 as Int
                // This branch follows the same skip rule as above, composing Steps for the
                // captured plan.
                if (composer4.shouldExecute(changed and 1, (changed and 17) != 16)) {
                    Steps(plan, composer4, 0)
                } else {
                    composer4.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val academySubscription = captured as AcademySubscription
                val composer5 = p2 as GapComposer
                val changed = p3 as Int
                // This branch follows the same skip rule, composing the member pass for the
                // captured subscription.
                if (composer5.shouldExecute(changed and 1, (changed and 17) != 16)) {
                    MemberPass(academySubscription, composer5, 0)
                } else {
                    composer5.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val arrayList = captured as ArrayList<*>
                val composer6 = p2 as GapComposer
                val changed = p3 as Int
                if (composer6.shouldExecute(changed and 1, (changed and 17) != 16)) {
                    // The padding is 16 at the start and end, 12 on top and 0 at the bottom.
                    // eventSectionEntrance wraps that modifier before FactStrip receives the list.
                    val horizontalPadding = 16f
                    FactStrip(arrayList, eventSectionEntrance(1, composer6, OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, horizontalPadding, 12f, horizontalPadding, 0.0f, 8)), composer6, 0)
                } else {
                    composer6.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val state = captured as State<*>
                val composer7 = p2 as GapComposer
                val changed = p3 as Int
                if (composer7.shouldExecute(changed and 1, (changed and 17) != 16)) {
                    // Each branch uses its own group key, so switching between loading and idle
                    // replaces the other branch's slots instead of reusing them.
                    if (state.value is VerifyResult.Loading) {
                        composer7.startReplaceGroup(449598359)
                        // While verification is loading, a spinner of size 16 with stroke width 2
                        // takes the place of the label.
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(Modifier.Companion, 16f), ColorKt.Color(4293571336L), 2f, 0L, 0, 0.0f, composer7, 438, 56)
                        composer7.end(false)
                    } else {
                        composer7.startReplaceGroup(449906747)
                        TextKt.Text_Nvy7gAk("Verify status", null, 0L, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer7, 1572870, 0, 262078)
                        composer7.end(false)
                    }
                } else {
                    composer7.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val cacheCallback = captured as `DiskLruCache$$ExternalSyntheticLambda0`
                // Forwards the failure in p1 to the cache callback; p2 and p3 are ignored.
                cacheCallback.invoke(p1 as Throwable)
                return Unit
            }
            else -> {
                val mutexImpl = captured as MutexImpl
                // The owner field is cleared through its atomic updater first, and then unlock
                // runs with a null owner.
                MutexImpl.`owner$volatile$FU`.set(mutexImpl, null)
                mutexImpl.unlock(null)
                return Unit
            }
        }
    }
}
