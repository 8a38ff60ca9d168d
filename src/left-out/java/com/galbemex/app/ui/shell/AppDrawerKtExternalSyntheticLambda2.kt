/*
 * Builds drawer profile-card content and restarts two card composables through one Function2 whose
 * branch is picked by classId. Branch 0 lays out a Row holding an avatar, a spacer, a weighted
 * Column with a title and a status line, and a trailing arrow icon, emitting each layout node by
 * hand through the GapComposer. Branch 1 and the default branch only re-invoke GameTile or
 * PlayerCard with the values captured at construction. The fields hold different types per branch,
 * so the constructor used must match the branch invoke reads.
 */
package com.galbemex.app.ui.shell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding_VpY3zN4
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size_3ABfNKs
import androidx.compose.foundation.layout.width_3ABfNKs
import androidx.compose.foundation.layout.internal.throwIllegalArgumentException
import androidx.compose.material3.Icon_ww6aTOc
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.material3.Typography
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.ReadinessStatus
import com.galbemex.app.data.model.User
import com.galbemex.app.ui.components.ReadinessAvatar_ikMm0aQ
import com.galbemex.app.ui.components.playerName
import com.galbemex.app.ui.features.onboarding.GameTile
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.ui.theme.ScoreboardNumerals
import kotlin.math.keyboardArrowRight

// Shared composable lambda: classId 0 draws the player card content,
// 1 recomposes a GameTile, anything else recomposes a PlayerCard.
class AppDrawerKtExternalSyntheticLambda2 : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch in invoke: the five-argument constructor always sets 0, while the
     * six-argument constructor stores whatever value it is given.
     */
    val classId: Int
    /**
     * A User for branch 0 and the default branch, a Game for branch 1; invoke casts it without
     * checking.
     */
    val subject: Any?
    val colorsOrOnClick: Any?
    val statusOrModifier: Any?
    val percentOrChanged: Int
    /**
     * Read as the readiness flag in branch 0 and passed on as the selected argument otherwise,
     * just as percentOrChanged is a completion percent in branch 0 and changed flags otherwise.
     */
    val readyOrSelected: Boolean

    /**
     * Fixes classId to 0 so invoke draws the card from this user, palette, optional status and
     * completion percent.
     */
    constructor(user: User, colors: RedwinndColors, status: ReadinessStatus?, percent: Int, ready: Boolean) {
        classId = 0
        subject = user
        colorsOrOnClick = colors
        statusOrModifier = status
        percentOrChanged = percent
        readyOrSelected = ready
    }

    /**
     * Stores the arguments for a GameTile or PlayerCard restart; classId 1 selects GameTile and
     * any other value selects PlayerCard.
     */
    constructor(
        subject: Any?,
        selected: Boolean,
        onClick: Function0<Unit>,
        modifier: Modifier,
        changed: Int,
        classId: Int
    ) {
        this.classId = classId
        this.subject = subject
        readyOrSelected = selected
        colorsOrOnClick = onClick
        statusOrModifier = modifier
        percentOrChanged = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val user = subject as User
                val colors = colorsOrOnClick as RedwinndColors
                val status = statusOrModifier as ReadinessStatus?
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // shouldRun is false only when the low two bits of changed are exactly 2, e.g.
                // changed 2 or 6, while 0, 1 or 3 leave it true; force is bit 0.
                val shouldRun = (changed and 3) != 2
                val force = changed and 1
                // When shouldExecute declines, the whole row is skipped with skipToGroupEnd
                // instead of being emitted.
                if (composer.shouldExecute(force, shouldRun)) {
                    val gap = 12f
                    val companion = Modifier.Companion
                    // The padding uses 14 and gap, and gap is reused below as the width of the
                    // spacer between the avatar and the text.
                    val modifier = padding_VpY3zN4(companion, 14f, gap)
                    val vertical = Alignment.CenterVertically
                    val policy = rowMeasurePolicy(Arrangement.Start, vertical, composer, 48)
                    // The key hash, composition locals and materialized modifier are gathered
                    // first and written into the node once it has been created or reused.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val rowModifier = materializeModifier(composer, modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // While inserting, a fresh node comes from ComposeUiNode.Constructor;
                    // otherwise the existing node is reused, and the following set_impl calls
                    // update it in either case.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Stack.set_impl(composer, policy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Stack.set_impl(composer, localMap, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Stack.set_impl(composer, hashCode, setKeyHash)
                    val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                    Stack.reconcile_impl(composer, deactivatedAssertion)
                    val setModifier = ComposeUiNode.SetModifier
                    Stack.set_impl(composer, rowModifier, setModifier)
                    ReadinessAvatar_ikMm0aQ(
                        user, 50, ScoreboardNumerals.Medium, null, 0.0f, 0.0f,
                        composer, User.`$stable` or 0x30, 56
                    )
                    Spacer(composer, width_3ABfNKs(companion, gap))
                    if (!(1.0f > 0.0)) {
                        throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill true lets the text column take all the row width left
                    // after the avatar, spacer and icon, which pushes the arrow to the end.
                    val element = LayoutWeightElement(1.0f, true)
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHashCode = composer.compositeKeyHashCode.hashCode()
                    val columnLocalMap = composer.currentCompositionLocalScope()
                    val columnModifier = materializeModifier(composer, element)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, columnLocalMap, setLocals)
                    Stack.set_impl(composer, columnHashCode, setKeyHash)
                    Stack.reconcile_impl(composer, deactivatedAssertion)
                    Stack.set_impl(composer, columnModifier, setModifier)
                    val name = playerName(user)
                    // A null playerName falls back to the fixed title "Your profile".
                    val title = name ?: "Your profile"
                    val typographyLocal = LocalTypography
                    val titleMedium = (composer.consume(typographyLocal) as Typography).titleMedium
                    Text_Nvy7gAk(
                        title, null, colors.textPrimary, 0L, null, null, 0L, null, 0L, 2, false, 1, 0,
                        null, titleMedium, composer, 0, 24960, 110586
                    )
                    val ready = readyOrSelected
                    val subtitle: String
                    // With no status the subtitle is "Open your profile"; otherwise a percent of
                    // 100 or more wins over ready, e.g. 100 gives "Profile complete", 60 with
                    // ready gives "Ready to register" and 60 without gives "Profile 60% done,
                    // finish to register".
                    if (status == null) {
                        subtitle = "Open your profile"
                    } else {
                        val percent = percentOrChanged
                        subtitle = if (percent >= 100) {
                            "Profile complete"
                        } else if (ready) {
                            "Ready to register"
                        } else {
                            "Profile $percent% done, finish to register"
                        }
                    }
                    val bodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
                    // The colour follows its own split: textMuted with no status, payoutPositive
                    // when ready and prize otherwise, even when percent has reached 100.
                    Text_Nvy7gAk(
                        subtitle, null,
                        if (status == null) colors.textMuted else if (ready) colors.payoutPositive else colors.prize,
                        0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, bodySmall, composer, 0, 24960, 110586
                    )
                    // Closes the column node so the icon that follows becomes a child of the row;
                    // the second end closes the row, and swapping the two calls would nest the
                    // icon inside the column.
                    composer.end(true)
                    val arrow = keyboardArrowRight
                    val textMuted = colors.textMuted
                    Icon_ww6aTOc(arrow, null, size_3ABfNKs(companion, 20f), textMuted, composer, 432, 0)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val game = subject as Game
                val onClick = colorsOrOnClick as Function0<Unit>
                val modifier = statusOrModifier as Modifier
                val composer = p1 as GapComposer
                // Sets bit 0 of the captured flags before passing them through updateChangedFlags,
                // e.g. 6 becomes 7.
                val updateChangedFlags = Stack.updateChangedFlags(percentOrChanged or 1)
                GameTile(game, readyOrSelected, onClick, modifier, composer, updateChangedFlags)
            }
            else -> {
                val user = subject as User
                val onClick = colorsOrOnClick as Function0<Unit>
                val modifier = statusOrModifier as Modifier
                val composer = p1 as GapComposer
                val updateChangedFlags = Stack.updateChangedFlags(percentOrChanged or 1)
                // Same restart path as branch 1, but for PlayerCard with the stored user.
                PlayerCard(user, readyOrSelected, onClick, modifier, composer, updateChangedFlags)
            }
        }
        return Unit
    }
}
