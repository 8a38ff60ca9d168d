@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galbemex.app.ui.features.tournaments

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`
import com.galbemex.app.data.model.Template
import com.galbemex.app.ui.navigation.`AppNavHostKt$$ExternalSyntheticLambda10`
import com.galbemex.app.ui.theme.ColorKt
import com.galbemex.app.ui.theme.RedwinndColors
import kotlin.collections.builders.ListBuilder
import kotlin.text.`StringsKt__StringsKt$$ExternalSyntheticLambda0`

/**
 * Renders the registration sheet body: a header row, an optional step indicator, and the animated
 * content for the current step. `f$1` marks a finished registration, `f$4` is the zero-based step
 * index, and `f$2` is the list of steps.
 */
class `TournamentsScreenKt$$ExternalSyntheticLambda27`(
    @JvmField val `f$0`: ScrollState,
    @JvmField val `f$1`: Boolean,
    @JvmField val `f$2`: ListBuilder<*>,
    @JvmField val `f$3`: TournamentsUiState,
    @JvmField val `f$4`: Int,
    @JvmField val `f$5`: Function0<Unit>,
    @JvmField val `f$6`: Template,
    @JvmField val `f$7`: Function0<Unit>,
    @JvmField val `f$8`: Function1<*, *>,
    @JvmField val `f$9`: Function2<*, *, *>,
    @JvmField val `f$10`: Function1<*, *>,
    @JvmField val `f$11`: Function0<Unit>,
    @JvmField val `f$12`: Function1<*, *>,
    @JvmField val `f$13`: Function1<*, *>,
    @JvmField val `f$14`: Function0<Unit>,
    @JvmField val `f$15`: Function1<*, *>,
    @JvmField val `f$16`: Function1<*, *>,
    @JvmField val `f$17`: Function1<*, *>,
    @JvmField val `f$18`: Function0<Unit>,
    @JvmField val `f$19`: Function0<Unit>,
    @JvmField val `f$20`: Function0<Unit>,
    @JvmField val `f$21`: Function0<Unit>
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val changed = changedArg as Int
        // When the mask under 0x11 reads exactly 16, the body can be skipped and the previous
        // output kept. Anything else runs the body again.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val base = Modifier.Companion
            // Scroll is applied before padding, so the 24 horizontal padding scrolls with the
            // content. Mask 2 leaves vertical padding at its default.
            val contentModifier = OffsetKt.`padding_VpY3zN4$default`(
                ImageKt.`scroll$default`(SizeKt.fillMaxWidth(base, 1.0f), `f$0`, true), 24f, 0.0f, 2)
            val iconSize = 36f
            // Mask 7 leaves start, top and end at their defaults, so only bottom padding is set.
            // It reuses the 36 from iconSize, so changing iconSize also moves this padding.
            val columnModifier = OffsetKt.`padding_qDBjuR0$default`(contentModifier, 0.0f, 0.0f, 0.0f, iconSize, 7)
            val top = Arrangement.Top
            val start = Alignment.Companion.Start

            // Outer column of the sheet
            val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalScope()
            val materializedColumn = FrameRateKt.materializeModifier(composer, columnModifier)
            val constructor = ComposeUiNode.Companion.Constructor_2
            // Every layout node opens the same way: create or reuse the node, then set the measure
            // policy, locals, key hash and modifier. The node stays open until its end(true),
            // which comes at the bottom of this method for this column.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Stack.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Stack.set_impl(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Stack.set_impl(composer, columnKeyHash, setKeyHash)
            val deactivatedAssertion = ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
            Stack.reconcile_impl(composer, deactivatedAssertion)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Stack.set_impl(composer, materializedColumn, setModifier)

            // Header row: back button, title block, fee badge and close button
            val rowModifier = SizeKt.fillMaxWidth(base, 1.0f)
            val centerVertically = Alignment.Companion.CenterVertically
            val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalScope()
            val materializedRow = FrameRateKt.materializeModifier(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Stack.set_impl(composer, rowPolicy, setMeasurePolicy)
            Stack.set_impl(composer, rowLocals, setLocals)
            // Sets the key hash and applies the deactivated-node assertion, the same steps as the
            // column above.
            `NetworkType$EnumUnboxingLocalUtility`.m(rowKeyHash, composer, setKeyHash, composer, deactivatedAssertion)
            Stack.set_impl(composer, materializedRow, setModifier)
            val registered = `f$1`
            val stepIndex = `f$4`
            // The back button shows only before registration and after the first step. Both
            // branches open a replace group, so the group structure matches either way; end(false)
            // closes it.
            if (!registered && stepIndex > 0) {
                composer.startReplaceGroup(-73536238)
                val backModifier = SizeKt.size_3ABfNKs(base, iconSize)
                CardKt.IconButton(`f$5`, backModifier, false, null, null, HomeHeaderKt.`_lambda$_1526424574`, composer,
                        1572912, 60)
                OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(base, 8f))
            } else {
                composer.startReplaceGroup(-93017351)
            }
            composer.end(false)
            // A weight must be greater than zero. The constant 1.0 always passes this check.
            if (!(1.0f > 0.0)) {
                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            // With fill set to true, the title column takes all the row width left after the
            // buttons and badge.
            val weightElement = LayoutWeightElement(1.0f, true)
            val titlePolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val titleKeyHash = composer.compositeKeyHashCode.hashCode()
            val titleLocals = composer.currentCompositionLocalScope()
            val materializedTitle = FrameRateKt.materializeModifier(composer, weightElement)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Stack.set_impl(composer, titlePolicy, setMeasurePolicy)
            Stack.set_impl(composer, titleLocals, setLocals)
            `NetworkType$EnumUnboxingLocalUtility`.m(titleKeyHash, composer, setKeyHash, composer, deactivatedAssertion)
            Stack.set_impl(composer, materializedTitle, setModifier)
            val template = `f$6`
            val name = template.name
            val typographyLocal = TypographyKt.LocalTypography
            val titleLarge = (composer.consume(typographyLocal) as Typography).titleLarge
            val weight = FontWeight.Bold
            val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
            TextKt.Text_Nvy7gAk(name, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurface, 0L, weight,
                    null, 0L, null, 0L, 2, false, 1, 0, null, titleLarge, composer, 1572864, 24960, 110522)
            val steps = `f$2`
            val state = `f$3`
            val subtitle: String
            if (registered) {
                subtitle = "Registered"
            } else {
                // The label follows the ordinal of registrationStep, not stepIndex. Ordinals 4 and
                // higher all show "Review", so reordering the enum changes these labels.
                val stepLabel = when (state.registrationStep.ordinal) {
                    0 -> "Your team"
                    1 -> "Players"
                    2 -> "Time slot"
                    3 -> "Follow"
                    else -> "Review"
                }
                // stepIndex is zero-based. For example, stepIndex 1 with 5 steps gives "Step 2 of
                // 5: Players".
                subtitle = "Step " + (stepIndex + 1) + " of " + steps.size + ": " + stepLabel
            }
            val labelMedium = (composer.consume(typographyLocal) as Typography).labelMedium
            TextKt.Text_Nvy7gAk(subtitle, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelMedium, composer, 0, 0, 131066)
            composer.end(true)
            // A positive fee gets a badge tinted with BrandRed at 12% alpha. A fee of zero or less
            // takes the other branch, tinted with payoutPositive and showing fixed content.
            if (template.entryFee > 0L) {
                composer.startReplaceGroup(-71769920)
                SurfaceKt.Surface_T9BRK9s(null, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(10f),
                        Color.`copy_wmQWz5c$default`(0.12f, ColorKt.BrandRed), 0L, 0.0f, 0.0f, null,
                        Expect_jvmKt.rememberComposableLambda(469701622,
                        `StringsKt__StringsKt$$ExternalSyntheticLambda0`(template, 1), composer),
                        composer, 12582912, 121)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-71166629)
                SurfaceKt.Surface_T9BRK9s(null, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(10f),
                        Color.`copy_wmQWz5c$default`(0.12f,
                        (composer.consume(ColorKt.LocalRedwinndColors) as RedwinndColors).payoutPositive), 0L, 0.0f,
                        0.0f, null, HomeHeaderKt.`_lambda$_1324583105`, composer, 12582912, 121)
                composer.end(false)
            }
            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(base, 8f))
            // Clipping comes before the background, so the 70% surfaceVariant fill stays inside
            // the circle.
            val closeModifier = ImageKt.background_bw27NRU(ClipKt.clip(SizeKt.size_3ABfNKs(base, iconSize),
                    RoundedCornerShapeKt.CircleShape),
                    Color.`copy_wmQWz5c$default`(0.7f, (composer.consume(colorSchemeLocal) as ColorScheme).surfaceVariant),
                    androidx.compose.ui.graphics.ColorKt.RectangleShape)
            val onClose = `f$7`
            CardKt.IconButton(onClose, closeModifier, false, null, null, HomeHeaderKt.`_lambda$_1300631129`, composer,
                    1572864, 60)
            // Closes the header row.
            composer.end(true)
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(base, 16f))
            // The step indicator is hidden once registered. Both branches still open a group so
            // the structure stays the same.
            if (!registered) {
                composer.startReplaceGroup(-1987081274)
                TournamentsScreenKt.RegistrationStepIndicator(steps, state.registrationStep, composer, 0)
            } else {
                composer.startReplaceGroup(-2010365219)
            }
            composer.end(false)
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(base, 20f))

            // Step content animates between registration steps
            val registrationStep = state.registrationStep
            // The transition spec has no keys. It is created on first composition and the same
            // instance is reused afterward.
            var transitionSpec = composer.rememberedValue()
            if (transitionSpec === Composer.Companion.Empty) {
                transitionSpec = `AppNavHostKt$$ExternalSyntheticLambda10`(8)
                composer.updateRememberedValue(transitionSpec)
            }
            // Content animates whenever registrationStep changes. The step body receives the
            // template, the state, every callback and onClose.
            AnimatedContentKt.AnimatedContent(registrationStep, null, transitionSpec as Function1<*, *>, null,
                    "RegistrationStepContent", null,
                    Expect_jvmKt.rememberComposableLambda(-701845725,
                    `TournamentsScreenKt$$ExternalSyntheticLambda36`(template, state, `f$8`, `f$9`, `f$10`, `f$11`,
                    `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, `f$20`, `f$21`, onClose),
                    composer), composer, 1597824, 42)
            // Closes the outer column opened at the top.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
