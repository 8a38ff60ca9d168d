/*
 * Bundles seven unrelated one-argument callbacks into one Function1, choosing the body by an
 * integer id and casting the four captured values to whatever that branch expects. The branches
 * cover these jobs: closing the drawer during top-level navigation, clamping an Animatable each
 * frame, advancing an InfiniteTransition per frame, driving a mouse-wheel fling through nested
 * scroll, opening a text input session on focus, pushing a back stack entry, and placing two
 * layered children by key. Callers must pass the captures in the exact order the chosen branch
 * casts them, or invoke throws a ClassCastException.
 */
package com.galbemex.app.ui.shell

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.updateState
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.isLowScrollingDelta
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.internal.NavControllerImpl
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.navigation.Route
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One-argument callback shared by several captured lambdas; [classId] selects which body runs
 * and the four captured values are read according to it.
 */
internal class AppShellMultiLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val classId: Int,
) : Function1<Any?, Any?> {

    /**
     * Builds the frame-callback variant with id 2. The scope is moved to the first slot because
     * branch 2 reads the coroutine scope first, then the frame-time state, the transition and the
     * previous duration scale.
     */
    constructor(
        state: MutableState<*>,
        transition: InfiniteTransition,
        ref: Ref.FloatRef,
        scope: CoroutineScope,
    ) : this(scope, state, transition, ref, 2)

    /**
     * Every branch returns Unit except branch 4, which returns the result of onDispose. Any id
     * other than 0 to 5 falls to the placement branch.
     */
    override fun invoke(value: Any?): Any? {
        when (classId) {
            0 -> {
                val scope = first as CoroutineScope
                val navController = second as NavHostController
                val tabState = third as TabState
                val drawerState = fourth as DrawerState
                val route = value as Route
                // The drawer close is launched and not awaited, so navigation on the next line
                // starts while the drawer is still animating.
                scope.launch { drawerState.close() }
                navController.navigateTopLevel(route, tabState)
            }

            1 -> {
                val currentState = first as Animatable<Any?, AnimationVector>
                val startVelocity = second as AnimationState<Any?, AnimationVector>
                val block = third as (Animatable<Any?, AnimationVector>.() -> Unit)?
                val clampingNeeded = fourth as Ref.BooleanRef
                val animationScope = value as AnimationScope<Any?, AnimationVector>
                // Copies the running frame into the Animatable's internal state before the bounds
                // check, so observers see this frame's value.
                animationScope.updateState(currentState.internalState)
                val clampedValue = currentState.clampToBounds(animationScope.value)
                // When the frame value lies outside the bounds, the clamped value is written back
                // and the block still runs. Then the animation is cancelled and the flag is set so
                // the caller knows the bounds ended it. Example: with bounds 0..100 and a frame
                // value of 120, the code stores 100 and stops.
                if (clampedValue != animationScope.value) {
                    currentState.internalState.value = clampedValue
                    startVelocity.value = clampedValue
                    block?.invoke(currentState)
                    animationScope.cancelAnimation()
                    clampingNeeded.element = true
                } else {
                    // Within bounds, the block runs once per frame and nothing else changes.
                    block?.invoke(currentState)
                }
            }

            2 -> {
                val coroutineScope = first as CoroutineScope
                val frameTimeOverride = second as MutableState<State<Long>?>
                val transition = third as InfiniteTransition
                val prevDurationScale = fourth as Ref.FloatRef
                val frameTime = value as Long
                val prevPlayTime = frameTimeOverride.value
                val localFrameTime = prevPlayTime?.value ?: frameTime
                // Restarts the clock on the first frame, when the start time is still
                // Long.MIN_VALUE, or whenever the context's duration scale has changed. In either
                // case each child is flagged to re-anchor its offset on this frame.
                if (transition.startTimeNanos == Long.MIN_VALUE ||
                    prevDurationScale.element != coroutineScope.coroutineContext.durationScale
                ) {
                    transition.startTimeNanos = frameTime
                    transition._animations.forEach { animation -> animation.startOnTheNextFrame = true }
                    prevDurationScale.element = coroutineScope.coroutineContext.durationScale
                }
                // PlayTimeNanos is scaled by durationScale.
                // It'll be played 1x speed when the durationScale is 1f
                val durationScale = prevDurationScale.element
                // A zero duration scale disables animation: each child jumps to its target value
                // and stays flagged to restart.
                if (durationScale == 0f) {
                    transition._animations.forEach { entry ->
                        val animation = entry as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                        animation.value = animation.animation.mutableTargetValue
                        animation.startOnTheNextFrame = true
                    }
                } else {
                    // Example: 2,000,000,000 ns since the start with a scale of 2 gives a play
                    // time of 1,000,000,000 ns, so children advance at half speed.
                    val playTime = ((localFrameTime - transition.startTimeNanos) / durationScale).toLong()
                    var allFinished = true
                    transition._animations.forEach { entry ->
                        val anim = entry as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                        if (!anim.isFinished) {
                            with(anim) {
                                transition.refreshChildNeeded = false
                                // A child flagged to start takes the current play time as its
                                // offset, so its own elapsed time begins at zero.
                                if (startOnTheNextFrame) {
                                    startOnTheNextFrame = false
                                    playTimeNanosOffset = playTime
                                }
                                val startTime = playTime - playTimeNanosOffset
                                this.value = animation.getValueFromNanos(startTime)
                                isFinished = animation.isFinishedFromNanos(startTime)
                            }
                        }

                        if (!anim.isFinished) {
                            allFinished = false
                        }
                    }
                    // The transition keeps running while at least one child has not finished.
                    transition.isRunning = !allFinished
                }
            }

            3 -> {
                val _flingAnimation = first as Ref.FloatRef
                val scrollingLogic = second as MouseWheelScrollingLogic
                val nestedScrollScope = third as NestedScrollScope
                val onAnimationCanceled = fourth as (Float) -> Boolean
                val animationScope = value as AnimationScope<*, *>
                // The animated value is cumulative, so this frame's delta is its distance from the
                // total already applied, which is held in the float ref.
                val delta = (animationScope.value as Float) - _flingAnimation.element
                // A delta below the low-scrolling threshold is not dispatched, but it still
                // reaches the predicate check below.
                if (!isLowScrollingDelta(delta)) {
                    val consumed = scrollingLogic.dispatchMouseWheelScroll(nestedScrollScope, delta)
                    val remaining = delta - consumed
                    // The delta is added to the applied total only when nested scroll consumed
                    // almost all of it. A large leftover stops the animation at once, and the
                    // predicate is never asked.
                    if (isLowScrollingDelta(remaining)) {
                        _flingAnimation.element += delta
                    } else {
                        animationScope.cancelAnimation()
                        return Unit
                    }
                }
                // The caller's predicate sees the total applied so far and can end the animation
                // early.
                if (onAnimationCanceled(_flingAnimation.element)) {
                    animationScope.cancelAnimation()
                }
            }

            4 -> {
                val state = first as LegacyTextFieldState
                val textInputService = second as TextInputService
                val textFieldValue = third as TextFieldValue
                val imeOptions = fourth as ImeOptions
                val effectScope = value as DisposableEffectScope
                // A session is opened only while the field has focus. Without focus, the effect
                // just registers an empty disposer.
                if (state.hasFocus) {
                    val editProcessor = state.processor
                    val update = state.onValueChange
                    val onActionPerformed = state.onImeActionPerformed
                    // Declared before the call so the edit callback can reach its own session.
                    // Edits that arrive before startInput returns see null and skip updateState.
                    var session: TextInputSession? = null
                    // Each batch of edit commands goes through the field's edit processor. The
                    // resulting value is sent back to the session and then passed to the
                    // value-change callback.
                    session = textInputService.startInput(
                        textFieldValue,
                        imeOptions,
                        { ops ->
                            val newValue = editProcessor.apply(ops)
                            session?.updateState(null, newValue)
                            update(newValue)
                        },
                        onActionPerformed
                    )
                    // Stored on the field state, replacing whatever session was held there before.
                    state.inputSession = session
                }
                return effectScope.onDispose { }
            }

            5 -> {
                val receivedNonSystemCancellationDuringPop = first as Ref.BooleanRef
                val controllerImpl = second as NavControllerImpl
                val destination = third as NavDestination
                val savedState = fourth as Bundle
                val it = value as NavBackStackEntry
                // Sets the shared flag before the entry for the destination is added with its
                // saved state and an empty list.
                receivedNonSystemCancellationDuringPop.element = true
                controllerImpl.addEntryToBackStack(destination, savedState, it, emptyList())
            }

            else -> {
                val placeables = first as ArrayList<Placeable>
                val keys = second as SnapshotStateList<Int>
                val frontKey = third as MutableIntState
                val backKey = fourth as MutableIntState
                val placementScope = value as Placeable.PlacementScope
                with(placementScope) {
                    // Children pair with keys by index. A child with no key, or whose key matches
                    // neither the front nor the back key, is not placed. Both children sit at the
                    // origin, and the front one draws on top because of its higher z-index.
                    // Example: keys [4, 7] with front 7 and back 4 place the second child above
                    // the first.
                    placeables.forEachIndexed { index, placeable ->
                        val key = keys.getOrNull(index)
                        if (key != null) {
                            if (key == frontKey.intValue) {
                                placeable.place(0, 0, 1f)
                            } else if (key == backKey.intValue) {
                                placeable.place(0, 0, 0f)
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}
