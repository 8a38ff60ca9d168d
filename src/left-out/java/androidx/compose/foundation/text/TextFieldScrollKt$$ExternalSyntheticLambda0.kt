/*
 * Implements one Function3 whose classId picks among three Compose bodies: a scroll modifier for a
 * text field, a list item holding a text button, and a list header row. The constructor fixes the
 * branch, a boolean flag and two untyped values that invoke casts back to the types its branch
 * expects, so the arguments must match classId. Each branch threads the same GapComposer through
 * remembered slots or a layout node and closes every group or node it opens before returning.
 * Branches 1 and 2 can skip their body based on change bits. Branch 0 returns a Modifier and the
 * others return Unit.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.gestures.DefaultScrollableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableKt
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.`TextKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import com.galbemex.app.ui.components.ButtonsKt
import com.galbemex.app.ui.components.HapticsKt
import com.galbemex.app.ui.features.team.MyTeamScreenKtButtonContent
import com.galbemex.app.ui.features.tournaments.HomeHeaderKt
import com.galbemex.app.ui.features.tournaments.TournamentsScreenKtHeaderClick
import com.galbemex.app.ui.features.tournaments.TournamentsScreenKtItemClick
import com.galbemex.app.ui.theme.ColorKt
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.ui.theme.ShapeKt

/**
 * target and payload are cast inside invoke. Branch 0 expects a TextFieldScrollerPosition and a
 * MutableInteractionSourceImpl, branch 1 a TournamentsScreenKtItemClick and a List, and any other
 * classId a TournamentsScreenKtHeaderClick and a nullable String. A mismatch throws
 * ClassCastException when invoked. flag enables scrolling in branch 0, goes into the button
 * content in branch 1 and shows the leading surface in branch 2.
 */
class `TextFieldScrollKt$$ExternalSyntheticLambda0`(
    @JvmField val target: Any?,
    @JvmField val flag: Boolean,
    @JvmField val payload: Any?,
    @JvmField val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Reorders its arguments into the primary constructor and fixes classId at 2, so it always
     * builds the header branch.
     */
    constructor(flag: Boolean, onClick: TournamentsScreenKtHeaderClick, title: String?) :
        this(onClick, flag, title, 2)

    // classId selects which of the merged lambda bodies runs
    override fun invoke(receiver: Any?, composerValue: Any?, changedValue: Any?): Any? {
        return when (classId) {
            0 -> {
                // receiver and changedValue are not read in this branch; only the composer and the
                // two constructor values matter.
                val position = target as TextFieldScrollerPosition
                val interactionSource = payload as MutableInteractionSourceImpl
                val composer = composerValue as GapComposer
                // This replace group is closed by composer.end(false) just before the branch
                // returns, so every path here must reach that call.
                composer.startReplaceGroup(-2137546592)
                val isRtl = composer.consume(CompositionLocalsKt.LocalLayoutDirection) == LayoutDirection.Rtl
                // Vertical fields always reverse, while a horizontal field reverses only outside
                // right-to-left layouts. For example, horizontal under Rtl gives false || false =
                // false.
                val reverseDirection = position.orientation == Orientation.Vertical || !isRtl
                val positionChanged = composer.changed(position)
                var onScroll = composer.rememberedValue()
                val empty = Composer.Companion.Empty
                // The scroll callback is rebuilt when position differs from the last composition
                // or when the slot is still empty on first composition; otherwise the stored
                // callback is reused.
                if (positionChanged || onScroll === empty) {
                    onScroll = `TextKt$$ExternalSyntheticLambda2`(position, 11)
                    composer.updateRememberedValue(onScroll)
                }
                // Holding the callback in updated state lets the scrollable state below, created
                // once, always call the newest callback.
                val onScrollState = Stack.rememberUpdatedState(onScroll as Function1<*, *>, composer)
                var scrollableValue = composer.rememberedValue()
                // Created only on first composition. Later position changes reach it through
                // onScrollState rather than by recreating it, so the existing scrollable state is
                // kept.
                if (scrollableValue === empty) {
                    val newState = DefaultScrollableState(`BasicTextKt$$ExternalSyntheticLambda1`(onScrollState, 2))
                    composer.updateRememberedValue(newState)
                    scrollableValue = newState
                }
                val scrollableState = scrollableValue as ScrollableState
                // `or` does not short-circuit, so both changed checks run on every composition and
                // each records its value, even when the first already reports a change.
                val stateChanged = composer.changed(scrollableState) or composer.changed(position)
                var wrappedState = composer.rememberedValue()
                if (stateChanged || wrappedState === empty) {
                    wrappedState = `TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`(
                        scrollableState,
                        position
                    )
                    composer.updateRememberedValue(wrappedState)
                }
                // scrolling is only enabled when allowed and there is something to scroll
                val result = ScrollableKt.`scrollable$default`(
                    wrappedState as `TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`,
                    position.orientation,
                    flag && position.maximum != 0.0f,
                    reverseDirection,
                    interactionSource
                )
                // The result is computed before the group is closed, so the scrollable call is
                // part of the group opened above.
                composer.end(false)
                result
            }
            1 -> {
                val onClick = target as TournamentsScreenKtItemClick
                val items = payload as List<*>
                val itemScope = receiver as LazyItemScopeImpl
                val composer = composerValue as GapComposer
                // changedValue must be a boxed Int; its bits decide whether the body can be
                // skipped.
                var dirty = changedValue as Int
                // When bits 2 and 4 are both clear, the itemScope state is unknown and is compared
                // now: 4 marks it changed and 2 marks it unchanged.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
                }
                // Trace: dirty 0 becomes 2 after an unchanged itemScope, and 2 and 0x13 gives 2,
                // so the second argument is true. Dirty 18 keeps its bits, 18 and 0x13 gives 18,
                // so it is false.
                if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                    val modifier = LazyItemScopeImpl.`animateItem$default`(
                        itemScope,
                        SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
                    )
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = FrameRateKt.materializeModifier(composer, modifier)
                    val nodeFactory = ComposeUiNode.Companion.Constructor_2
                    // While inserting, a new node is created; otherwise the existing one is
                    // reused. Measure policy, composition locals, key hash and modifier are then
                    // written to it, and composer.end(true) closes it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // The click handler goes straight to the button, and the item list and flag
                    // reach only its content lambda.
                    ButtonsKt.TextButton(
                        onClick, null, false, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1326368428,
                            MyTeamScreenKtButtonContent(items, flag),
                            composer
                        ),
                        composer,
                        805306368, 510
                    )
                    composer.end(true)
                } else {
                    // Skipping leaves the previously composed item in place.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val onClick = target as TournamentsScreenKtHeaderClick
                val title = payload as String?
                val itemScope = receiver as LazyItemScopeImpl
                val composer = composerValue as GapComposer
                var dirty = changedValue as Int
                // The change-bit handling matches branch 1.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                    val companion = Modifier.Companion
                    val modifier = LazyItemScopeImpl.`animateItem$default`(
                        itemScope,
                        OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f), 16.0f, 0.0f, 2)
                    )
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = FrameRateKt.materializeModifier(composer, modifier)
                    val nodeFactory = ComposeUiNode.Companion.Constructor_2
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // Both branches open a replace group under different keys, so the single
                    // composer.end(false) below always has one to close. Toggling flag swaps the
                    // group instead of shifting the slots that follow.
                    if (flag) {
                        composer.startReplaceGroup(1879354098)
                        val shape = ShapeKt.PillShape
                        // The surface colour comes from the theme composition local. The 48-sized
                        // surface is aligned to the start of the surrounding Box.
                        val surface = (composer.consume(ColorKt.LocalRedwinndColors) as RedwinndColors).surface
                        val alignment = Alignment.Companion.CenterStart
                        HapticsKt.PressableSurface_bogVsAg(
                            onClick,
                            SizeKt.size_3ABfNKs(with(BoxScopeInstance) { companion.align(alignment) }, 48.0f),
                            false, shape, surface, 0L, null, HomeHeaderKt.pressableContent, composer, 12582912,
                            100
                        )
                    } else {
                        // An empty group keeps the group structure the same when no surface is
                        // shown.
                        composer.startReplaceGroup(1797894623)
                    }
                    composer.end(false)
                    // A null title falls back to "Lobbies".
                    val text = title ?: "Lobbies"
                    // Typography and colour are read from the Material theme locals at this point
                    // in the composition.
                    val headlineSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).headlineSmall
                    val onBackground = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground
                    // The text is placed in the same Box after the optional surface, with 52 of
                    // start padding.
                    TextKt.Text_Nvy7gAk(
                        text, OffsetKt.`padding_VpY3zN4$default`(companion, 52.0f, 0.0f, 2), onBackground,
                        0L, null, null, 0L, TextAlign(3), 0L, 2, false, 1, 0, null, headlineSmall, composer,
                        48, 24960, 109560
                    )
                    // Closes the node started by startReusableNode in this branch.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
