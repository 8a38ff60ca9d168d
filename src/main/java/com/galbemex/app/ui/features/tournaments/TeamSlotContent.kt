/*
 * Draws one of two slot bodies through one composable lambda, picked by the constructor that built
 * it. The first body is a centered column with score-style text and an optional "Last call" label.
 * The second is a full-width member row with an avatar or initial, name lines, a placeholder bar
 * and a checkbox. Both constructors fill the same fields, and invoke casts value and extra back by
 * classId, so each read must match the branch that set it. Each layout node is emitted by hand:
 * start a reusable node, create or reuse it, set policy, locals, key hash and modifier, emit
 * children, then close it.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.compose.foundation.background_bw27NRU
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding_3ABfNKs
import androidx.compose.foundation.layout.padding_VpY3zN4
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size_3ABfNKs
import androidx.compose.foundation.layout.internal.throwIllegalArgumentException
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape_0680j_4
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.`SwipeToDismissBoxKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.Surface_T9BRK9s
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.material3.Typography
import androidx.compose.material3.fromToken
import androidx.compose.material3.tokens.CheckboxTokens
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import coil.compose.AsyncImage_gl8XCv8
import com.galbemex.app.data.model.TeamMember
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.ui.theme.ScoreboardNumerals
import java.util.Locale

class TeamSlotContent : (Any?, Any?) -> Any? {
    /**
     * 0 for the text constructor, 1 for the member constructor; invoke sends any value other than
     * 0 to the member branch.
     */
    val classId: Int
    val flag: Boolean
    /**
     * Holds the String for classId 0 or the TeamMember for classId 1; invoke casts it to match, so
     * a mismatch throws ClassCastException.
     */
    val value: Any?
    val emphasized: Boolean
    /**
     * Holds RedwinndColors for classId 0, or the onCheckedChange callback for classId 1.
     */
    val extra: Any?

    constructor(
        flag: Boolean,
        text: String,
        emphasized: Boolean,
        colors: RedwinndColors
    ) {
        this.classId = 0
        this.flag = flag
        value = text
        this.emphasized = emphasized
        extra = colors
    }

    constructor(
        member: TeamMember,
        flag: Boolean,
        emphasized: Boolean,
        onCheckedChange: () -> Unit
    ) {
        this.classId = 1
        this.flag = flag
        value = member
        this.emphasized = emphasized
        extra = onCheckedChange
    }

    /**
     * The first argument must be a GapComposer and the second an Int of changed flags, or a cast
     * fails.
     */
    override fun invoke(composer: Any?, p1: Any?): Any? {
        when (this.classId) {
            0 -> {
                var text = value as String
                var colors = extra as RedwinndColors
                var costumComposer = composer as GapComposer
                var changed = p1 as Int
                // The composer decides whether the body must run, using the lowest bit of changed
                // and whether its low two bits differ from 2. For example, changed = 2 gives 2 and
                // 3 == 2, so a skip is allowed. When it skips, skipToGroupEnd keeps the earlier
                // output.
                if (costumComposer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    var companion = Modifier.Companion
                    // Horizontal padding is 18; vertical padding drops from 14 to 8 when flag is
                    // set, which leaves room for the extra label under the text.
                    var modifier = companion.padding_VpY3zN4(18f, if (flag) 8f else 14f)
                    var columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, costumComposer, 48)
                    // The key hash, the current composition locals and the materialized modifier
                    // are read before the node starts, so they can be written into it below.
                    var hashCode = costumComposer.compositeKeyHashCode.hashCode()
                    var localMap = costumComposer.currentCompositionLocalScope()
                    var materialized = materializeModifier(costumComposer, modifier)
                    var nodeConstructor = ComposeUiNode.Companion.Constructor_2
                    // The node must exist before any Stack.set_impl call targets it: a new one is
                    // created while inserting, otherwise the existing one is reused.
                    costumComposer.startReusableNode()
                    if (costumComposer.inserting) {
                        costumComposer.createNode(nodeConstructor)
                    } else {
                        costumComposer.useNode()
                    }
                    // The setters run in a fixed order: measure policy, resolved locals, key hash,
                    // the deactivated-node check, then modifier.
                    Stack.set_impl(costumComposer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Stack.set_impl(costumComposer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Stack.set_impl(costumComposer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Stack.reconcile_impl(costumComposer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(costumComposer, materialized, ComposeUiNode.Companion.SetModifier)
                    // The main text uses ScoreboardNumerals.Medium instead of the theme
                    // typography.
                    var typography = ScoreboardNumerals.Medium
                    Text_Nvy7gAk(text, null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, typography, costumComposer, 0, 0, 131070)
                    // The label is onPrimary when emphasized and prize otherwise. Both paths open
                    // a replace group, so the end(false) below always has a group to close.
                    if (flag) {
                        costumComposer.startReplaceGroup(-1532272235)
                        var labelTypography = costumComposer.consume(LocalTypography) as Typography
                        Text_Nvy7gAk("Last call", null, if (emphasized) colors.onPrimary else colors.prize, 0, null, null, 0, null, 0, 0, false, 0, 0, null, labelTypography.labelSmall, costumComposer, 6, 0, 131066)
                    } else {
                        costumComposer.startReplaceGroup(-1590525668)
                    }
                    // end(false) closes the replace group and end(true) closes the column node, in
                    // reverse of the order they opened.
                    costumComposer.end(false)
                    costumComposer.end(true)
                } else {
                    costumComposer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Casts value and extra back to the member and callback that the second
                // constructor stored.
                var member = value as TeamMember
                var onCheckedChange = extra as () -> Unit
                var costumComposer1 = composer as GapComposer
                var flag1 = p1 as Int
                var doIt = flag1 and 3 != 2
                var changedBit = flag1 and 1
                var applier = costumComposer1.applier
                if (costumComposer1.shouldExecute(changedBit, doIt)) {
                    var companion = Modifier.Companion
                    var componentSpace = 12f
                    // The row spans the full width with 12 padding on every side, and the same 12
                    // spaces its children, which are centered vertically.
                    var modifier = companion.fillMaxWidth(1.0F).padding_3ABfNKs(componentSpace)
                    var costumComposer2 = costumComposer1
                    var rowPolicy = rowMeasurePolicy(Arrangement.spacedBy_0680j_4(componentSpace), Alignment.CenterVertically, costumComposer1, 54)
                    var hashCode = costumComposer2.compositeKeyHashCode.hashCode()
                    var localMap = costumComposer2.currentCompositionLocalScope()
                    var materialized = materializeModifier(costumComposer2, modifier)
                    var nodeConstructor = ComposeUiNode.Companion.Constructor_2
                    costumComposer2.startReusableNode()
                    if (costumComposer2.inserting) {
                        costumComposer2.createNode(nodeConstructor)
                    } else {
                        costumComposer2.useNode()
                    }
                    Stack.set_impl(costumComposer2, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Stack.set_impl(costumComposer2, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Stack.set_impl(costumComposer2, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    var deactivatedNodeAssertion = ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
                    Stack.reconcile_impl(costumComposer2, deactivatedNodeAssertion)
                    var setModifier = ComposeUiNode.Companion.SetModifier
                    Stack.set_impl(costumComposer2, materialized, setModifier)
                    // Avatar image, or the member's initial on a tinted circle
                    if (member.userAvatar.isNotBlank()) {
                        costumComposer1.startReplaceGroup(1749030868)
                        var avatarModifier = companion.size_3ABfNKs(40f).clip(CircleShape)
                        // The image is 40 square, clipped to a circle, with no content
                        // description.
                        AsyncImage_gl8XCv8(member.userAvatar, null, avatarModifier, 0F, costumComposer1, 1572912, 4024)
                        costumComposer1.end(false)
                    } else {
                        costumComposer1.startReplaceGroup(1749320966)
                        var clip = companion.size_3ABfNKs(40f).clip(CircleShape)
                        var primary = (costumComposer1.consume(LocalColorScheme) as ColorScheme).primary
                        // The fallback circle is primary at 20% alpha; RectangleShape is enough
                        // because the clip already rounds it.
                        var background = clip.background_bw27NRU(Color.`copy_wmQWz5c$default`(0.2F, primary), RectangleShape)
                        var boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                        var boxHashCode = costumComposer1.compositeKeyHashCode.hashCode()
                        var boxLocalMap = costumComposer1.currentCompositionLocalScope()
                        var boxModifier = materializeModifier(costumComposer1, background)
                        costumComposer1.startReusableNode()
                        if (costumComposer1.inserting) {
                            costumComposer1.createNode(nodeConstructor)
                        } else {
                            costumComposer1.useNode()
                        }
                        Stack.set_impl(costumComposer1, boxPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                        Stack.set_impl(costumComposer1, boxLocalMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                        Stack.set_impl(costumComposer1, boxHashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                        Stack.reconcile_impl(costumComposer1, deactivatedNodeAssertion)
                        Stack.set_impl(costumComposer1, boxModifier, setModifier)
                        // Takes the first character of effectiveName, uppercased with Locale.ROOT
                        // so the result does not depend on the device locale. For example "zed"
                        // gives "Z", and an empty name gives an empty string.
                        var s = member.effectiveName.take(1).uppercase(Locale.ROOT)
                        var bold = FontWeight.Bold
                        var primary2 = (costumComposer1.consume(LocalColorScheme) as ColorScheme).primary
                        Text_Nvy7gAk(s, null, primary2, 0, bold, null, 0, null, 0, 0, false, 0, 0, null, null, costumComposer1, 1572864, 0, 262074)
                        // end(true) closes the box node and end(false) the replace group, in
                        // reverse of the order they opened.
                        costumComposer1.end(true)
                        costumComposer1.end(false)
                    }
                    if (!(1.0F > 0.0)) {
                        throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill true makes the name column take all the width left
                    // between the avatar and the checkbox.
                    var layoutWeightElement = LayoutWeightElement(1.0F, true)
                    var costumComposer3 = costumComposer1
                    var columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, costumComposer1, 0)
                    var columnHashCode = costumComposer3.compositeKeyHashCode.hashCode()
                    var columnLocalMap = costumComposer3.currentCompositionLocalScope()
                    var columnModifier = materializeModifier(costumComposer3, layoutWeightElement)
                    costumComposer3.startReusableNode()
                    if (costumComposer3.inserting) {
                        costumComposer3.createNode(nodeConstructor)
                    } else {
                        costumComposer3.useNode()
                    }
                    Stack.set_impl(costumComposer3, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Stack.set_impl(costumComposer3, columnLocalMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Stack.set_impl(costumComposer3, columnHashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Stack.reconcile_impl(costumComposer3, deactivatedNodeAssertion)
                    Stack.set_impl(costumComposer3, columnModifier, setModifier)
                    var effectiveName = member.effectiveName
                    var typography = costumComposer1.consume(LocalTypography) as Typography
                    var semiBold = FontWeight.SemiBold
                    val onSurface: Long
                    // The name is drawn in onSurface when emphasized and in the dimmer
                    // onSurfaceVariant otherwise. Each case reads the color inside its own replace
                    // group.
                    if (emphasized) {
                        costumComposer1.startReplaceGroup(-1461968330)
                        onSurface = (costumComposer1.consume(LocalColorScheme) as ColorScheme).onSurface
                        costumComposer1.end(false)
                    } else {
                        costumComposer1.startReplaceGroup(-1461966115)
                        onSurface = (costumComposer1.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant
                        costumComposer1.end(false)
                    }
                    Text_Nvy7gAk(effectiveName, null, onSurface, 0, semiBold, null, 0, null, 0, 0, false, 0, 0, null, typography.bodyMedium, costumComposer1, 1572864, 0, 131002)
                    // Secondary line: user name, else display name, unless blank or equal to the shown name
                    val memberUserName = member.userName
                    // Example: effectiveName "Kai", userName "Kai", displayName "kai_r". userName
                    // is dropped as equal, displayName is kept, so "kai_r" shows. If both are
                    // blank or equal to the name, no second line appears.
                    var userName: String? = if (memberUserName.isBlank() || memberUserName == member.effectiveName) null else memberUserName
                    if (userName == null) {
                        val displayName = member.displayName
                        userName = if (displayName.isBlank() || displayName == member.effectiveName) null else displayName
                    }
                    // Placeholder members never show a secondary line, even when a name was found.
                    if (!member.isPlaceholder && userName != null) {
                        costumComposer1.startReplaceGroup(1924019169)
                        var bodySmall = (costumComposer1.consume(LocalTypography) as Typography).bodySmall
                        var onSurfaceVariant = (costumComposer1.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant
                        Text_Nvy7gAk(userName, null, onSurfaceVariant, 0, null, null, 0, null, 0, 0, false, 0, 0, null, bodySmall, costumComposer1, 0, 0, 131066)
                    } else {
                        costumComposer1.startReplaceGroup(1872487125)
                    }
                    costumComposer1.end(false)
                    // A placeholder member gets a small surface in surfaceRaised with 4 rounded
                    // corners under its name.
                    if (member.isPlaceholder) {
                        costumComposer1.startReplaceGroup(1924302602)
                        var shape2 = RoundedCornerShape_0680j_4(4f)
                        var surfaceRaised = (costumComposer1.consume(LocalRedwinndColors) as RedwinndColors).surfaceRaised
                        Surface_T9BRK9s(null, shape2, surfaceRaised, 0, 0F, 0F, null, `_lambda$_611930566`, costumComposer1, 12582912, 121)
                    } else {
                        costumComposer1.startReplaceGroup(1872487125)
                    }
                    costumComposer1.end(false)
                    // Closes the weighted column before the checkbox, so the checkbox becomes the
                    // row's last child.
                    costumComposer1.end(true)
                    // The toggle callback is rebuilt only when emphasized or onCheckedChange
                    // changes, or on first composition when the slot still holds Empty. Otherwise
                    // the stored instance is reused, which keeps the Checkbox input stable.
                    var changedInputs = costumComposer1.changed(emphasized) or costumComposer1.changed(onCheckedChange)
                    var rememberedValue = costumComposer1.rememberedValue()
                    if (changedInputs || rememberedValue == Composer.Companion.Empty) {
                        rememberedValue = `SwipeToDismissBoxKt$$ExternalSyntheticLambda4`(emphasized, onCheckedChange, 2)
                        costumComposer1.updateRememberedValue(rememberedValue)
                    }
                    var onCheckedToggle = rememberedValue as (Boolean) -> Unit
                    var strokeWidth = CheckboxDefaults.StrokeWidth
                    var primary5 = (costumComposer1.consume(LocalColorScheme) as ColorScheme).primary
                    var unspecified = Color.Unspecified
                    var container = Color.Transparent
                    var scheme = costumComposer1.consume(LocalColorScheme) as ColorScheme
                    // Default checkbox colors are built once per ColorScheme and cached on it, so
                    // later compositions skip the token lookups.
                    var defaultCheckboxColorsCached = scheme.defaultCheckboxColorsCached
                    if (defaultCheckboxColorsCached == null) {
                        var selectedContainerColor = CheckboxTokens.SelectedContainerColor
                        var selectedDisabledContainerColor = CheckboxTokens.SelectedDisabledContainerColor
                        // The disabled entries use their token colors at 38% alpha.
                        defaultCheckboxColorsCached = CheckboxColors(
                            fromToken(scheme, CheckboxTokens.SelectedIconColor),
                            container,
                            fromToken(scheme, selectedContainerColor),
                            container,
                            Color.`copy_wmQWz5c$default`(0.38F, fromToken(scheme, selectedDisabledContainerColor)),
                            container,
                            Color.`copy_wmQWz5c$default`(0.38F, fromToken(scheme, selectedDisabledContainerColor)),
                            fromToken(scheme, selectedContainerColor),
                            fromToken(scheme, CheckboxTokens.UnselectedOutlineColor),
                            Color.`copy_wmQWz5c$default`(0.38F, fromToken(scheme, selectedDisabledContainerColor)),
                            Color.`copy_wmQWz5c$default`(0.38F, fromToken(scheme, CheckboxTokens.UnselectedDisabledOutlineColor)),
                            Color.`copy_wmQWz5c$default`(0.38F, fromToken(scheme, selectedDisabledContainerColor))
                        )
                        scheme.defaultCheckboxColorsCached = defaultCheckboxColorsCached
                    }
                    // A color equal to Unspecified (16L) falls back to the cached default
                    var transparent = container
                    // unspecifiedOrder is 0 exactly when unspecified equals 16L; any other order
                    // keeps unspecified as given.
                    var unspecifiedOrder = if (unspecified < 16L) -1 else if (unspecified == 16L) 0 else 1
                    var checkedCheckmark = if (unspecifiedOrder != 0) unspecified else defaultCheckboxColorsCached.checkedCheckmarkColor
                    var uncheckedCheckmark = if (transparent != 16L) transparent else defaultCheckboxColorsCached.uncheckedCheckmarkColor
                    // Only the checked box and checked border take primary. The unchecked
                    // checkmark, unchecked box and disabled unchecked box take Transparent unless
                    // it equals 16L.
                    var checkedBox = if (primary5 != 16L) primary5 else defaultCheckboxColorsCached.checkedBoxColor
                    var uncheckedBox = if (transparent != 16L) transparent else defaultCheckboxColorsCached.uncheckedBoxColor
                    var disabledCheckedBox = if (unspecifiedOrder != 0) unspecified else defaultCheckboxColorsCached.disabledCheckedBoxColor
                    var disabledUncheckedBox = if (transparent == 16L) defaultCheckboxColorsCached.disabledUncheckedBoxColor else transparent
                    var disabledIndeterminateBox = if (unspecifiedOrder != 0) unspecified else defaultCheckboxColorsCached.disabledIndeterminateBoxColor
                    var checkedBorder = if (primary5 == 16L) defaultCheckboxColorsCached.checkedBorderColor else primary5
                    var uncheckedBorder = if (unspecifiedOrder != 0) unspecified else defaultCheckboxColorsCached.uncheckedBorderColor
                    var disabledBorder = if (unspecifiedOrder != 0) unspecified else defaultCheckboxColorsCached.disabledBorderColor
                    var disabledUncheckedBorder = if (unspecifiedOrder != 0) unspecified else defaultCheckboxColorsCached.disabledUncheckedBorderColor
                    var disabledIndeterminateBorder = if (unspecifiedOrder == 0) defaultCheckboxColorsCached.disabledIndeterminateBorderColor else unspecified
                    // The checkbox shows flag as its checked state and is enabled only when
                    // emphasized; its colors come from the merged set above.
                    Checkbox(flag, onCheckedToggle, null, emphasized, CheckboxColors(checkedCheckmark, uncheckedCheckmark, checkedBox, uncheckedBox, disabledCheckedBox, disabledUncheckedBox, disabledIndeterminateBox, checkedBorder, uncheckedBorder, disabledBorder, disabledUncheckedBorder, disabledIndeterminateBorder), costumComposer1, 0)
                    // Closes the row node opened at the start of this branch.
                    costumComposer1.end(true)
                } else {
                    costumComposer1.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
