/*
 * Fills three composable slots: the forced update panel content, a registrations tab header with a
 * last-refresh line, and a wallet balance header. Six untyped fields and classId hold each
 * variant's arguments, and invoke casts them back per branch, so constructor argument order and
 * cast order must agree. The update branch reads the download status, progress and transfer states
 * while composing. It hands them, with two remembered actions, to HapticsKt.UpdatePanel. The other
 * branches skip when allowed and rebuild their callbacks only when a keyed input changes.
 */
package com.galbemex.app.ui.components

import android.text.format.DateUtils
import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`BoxMeasurePolicy$$ExternalSyntheticLambda1`
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.`Recomposer$$ExternalSyntheticLambda6`
import androidx.compose.runtime.Stack
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.style.TextAlign
import androidx.core.os.BundleKt
import androidx.navigation.`Navigator$$ExternalSyntheticLambda1`
import coil.decode.`BitmapFactoryDecoder$$ExternalSyntheticLambda0`
import com.galbemex.app.R
import com.galbemex.app.ui.features.registrations.RegistrationsUiState
import com.galbemex.app.ui.features.team.`MyTeamScreenKt$$ExternalSyntheticLambda85`
import com.galbemex.app.ui.features.wallet.MoneyPanel
import com.galbemex.app.ui.features.wallet.WalletScreenKt
import com.galbemex.app.ui.features.wallet.WalletState
import com.galbemex.app.ui.features.wallet.WalletViewModel
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.util.UpdateManager
import com.galbemex.app.ui.features.wallet.MoneyPanel as WalletMoneyPanel
import java.util.Locale
import kotlin.ResultKt
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope

/**
 * Variant 0 is the forced update panel content, variant 1 the registrations tab header with the
 * last-refresh line, and any other variant the wallet balance header.
 */
class ForcedUpdateGatePanels(
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: State<*>,
    fifth: Any?,
    sixth: Any?,
    classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke: 0 for the update panel, 1 for the registrations header, and
     * any other value for the wallet header.
     */
    @JvmField
    val classId: Int = classId

    /**
     * Holds the colors in variants 0 and 1, and the Haptics instance otherwise.
     */
    @JvmField
    val first: Any? = first

    /**
     * Holds the update info in variant 0, the upcoming list in variant 1, and the wallet state
     * otherwise.
     */
    @JvmField
    val second: Any? = second

    /**
     * Holds the update manager, the played list, or the wallet view model.
     */
    @JvmField
    val third: Any? = third

    /**
     * Typed as State in every variant. It is the download status in variant 0, the selected-tab
     * holder in variant 1 (cast to ParcelableSnapshotMutableIntState), and the current money panel
     * otherwise.
     */
    @JvmField
    val fourth: State<*> = fourth

    /**
     * Holds the progress state, the registrations state, or the coroutine scope.
     */
    @JvmField
    val fifth: Any? = fifth

    /**
     * Holds the transfer state, the now state (read as milliseconds), or the list state.
     */
    @JvmField
    val sixth: Any? = sixth

    /**
     * Builds variant 1 and moves colors into first, so upcoming, played, the tab state, the
     * registrations state and the now state land in second through sixth.
     */
    constructor(
        upcoming: List<*>,
        played: List<*>,
        tabState: ParcelableSnapshotMutableIntState,
        colors: RedwinndColors,
        registrationsState: MutableState<*>,
        nowState: MutableState<*>,
    ) : this(colors, upcoming, played, tabState, registrationsState, nowState, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        when (classId) {
            0 -> {
                val colors = first as RedwinndColors
                val info = second as UpdateManager.UpdateInfo
                val manager = third as UpdateManager
                val progressState = fifth as State<*>
                val transferState = sixth as State<*>
                val composer = composerArg as GapComposer
                // Applies system bar padding to a full-size modifier, then widthIn with 520 as the
                // largest allowed width.
                val contentModifier = SizeKt.`widthIn_VpY3zN4$default`(
                    OffsetKt.systemBarsPadding(SizeKt.FillWholeMaxSize), 0.0f, 520f, 1
                )
                val spacing = 24f
                // Adds 24 of horizontal and 20 of vertical padding around the column.
                val paddedModifier = OffsetKt.padding_VpY3zN4(contentModifier, spacing, 20f)
                val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalScope()
                val materialized = FrameRateKt.materializeModifier(composer, paddedModifier)
                val constructor = ComposeUiNode.Constructor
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

                val painter = BundleKt.painterResource(R.drawable.brand_mark, composer)
                // The brand mark is 44 high with aspect ratio 1.4814814, so about 65.2 wide. It
                // gets 24 of top padding from spacing.
                ImageKt.Image(
                    painter, "Northgale",
                    OffsetKt.`aspectRatio$default`(
                        SizeKt.height_3ABfNKs(
                            OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, spacing, 0.0f, 0.0f, 13), 44f
                        ),
                        1.4814814f
                    ),
                    null, null, 0.0f, composer, 440, 120
                )
                // The literal weight 1.0 always passes this check; only a weight at or below zero
                // would throw.
                if (!(1.0f > 0.0)) {
                    InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                }
                // Pushes the text and panel below to the bottom of the column.
                OffsetKt.Spacer(composer, LayoutWeightElement(1.0f, true))

                val typographyLocal = TypographyKt.LocalTypography
                val displaySmall = (composer.consume(typographyLocal) as Typography).displaySmall
                val textPrimary = colors.textPrimary
                // Remembered once without keys and applied to the title through a non-merging
                // semantics modifier.
                var titleSemantics = composer.rememberedValue()
                val empty = Composer.Empty
                if (titleSemantics === empty) {
                    titleSemantics = `Navigator$$ExternalSyntheticLambda1`(16)
                    composer.updateRememberedValue(titleSemantics)
                }
                TextKt.Text_Nvy7gAk(
                    "Update to keep playing",
                    SemanticsModifierKt.semantics(Modifier, false, titleSemantics as (Any?) -> Unit),
                    textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, displaySmall,
                    composer, 6, 0, 131064
                )
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 10f))
                // The message embeds info.latestVersionName between two fixed phrases, so it
                // follows whichever UpdateInfo the gate was given.
                val message = `IntIntPair$$ExternalSyntheticOutline0`.m(
                    "Version ", info.latestVersionName,
                    " is out, and rooms only accept the newest version. It takes a minute on Wi-Fi."
                )
                val bodyLarge = (composer.consume(typographyLocal) as Typography).bodyLarge
                TextKt.Text_Nvy7gAk(
                    message, null, colors.textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, bodyLarge, composer, 0, 0, 131066
                )
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 28f))

                // Reading these three State values during composition subscribes this scope to
                // them, so each status, progress or transfer change recomposes the panel. The
                // progress state may hold any Number, which is converted to Float.
                val status = fourth.value as UpdateManager.DownloadStatus
                val progress = (progressState.value as Number).toFloat()
                val transfer = transferState.value as UpdateManager.Transfer
                // Keyed on both manager and info. Using or rather than || makes both
                // changedInstance calls run every time, which keeps the slot reads aligned.
                val primaryChanged = composer.changedInstance(manager) or composer.changedInstance(info)
                var primaryAction = composer.rememberedValue()
                if (primaryChanged || primaryAction === empty) {
                    primaryAction = `Recomposer$$ExternalSyntheticLambda6`(22, manager, info)
                    composer.updateRememberedValue(primaryAction)
                }
                // The secondary action depends only on the manager, so a new info alone keeps the
                // stored lambda.
                val managerChanged = composer.changedInstance(manager)
                var secondaryAction = composer.rememberedValue()
                if (managerChanged || secondaryAction === empty) {
                    secondaryAction = `BitmapFactoryDecoder$$ExternalSyntheticLambda0`(manager, 11)
                    composer.updateRememberedValue(secondaryAction)
                }
                // The full-width update panel gets both remembered actions and the current status,
                // progress and transfer.
                HapticsKt.UpdatePanel(
                    info, status, progress, transfer, primaryAction as () -> Unit, secondaryAction as () -> Unit,
                    SizeKt.fillMaxWidth(Modifier, 1.0f), composer, 12582968
                )
                // Closes the column node opened by startReusableNode.
                composer.end(true)
            }
            1 -> {
                // Colors sits in first because the secondary constructor put it there.
                val upcoming = second as List<*>
                val played = third as List<*>
                val tabState = fourth as ParcelableSnapshotMutableIntState
                val colors = first as RedwinndColors
                val registrationsState = fifth as State<*>
                val nowState = sixth as State<*>
                val composer = composerArg as GapComposer
                val changedBits = changed as Int
                // When shouldExecute does not allow running for these changed bits, skipToGroupEnd
                // reuses the earlier output.
                if (composer.shouldExecute(changedBits and 1, (changedBits and 0x11) != 16)) {
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = FrameRateKt.materializeModifier(composer, Modifier)
                    val constructor = ComposeUiNode.Constructor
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

                    // Builds two titles, each combining a list size with its label, upcoming
                    // first. SegmentedTabs index 0 is therefore upcoming and index 1 played.
                    val tabTitles = ResultKt.listOf(
                        arrayOf(
                            `IntIntPair$$ExternalSyntheticOutline0`.m(upcoming.size, "Upcoming "),
                            `IntIntPair$$ExternalSyntheticOutline0`.m(played.size, "Played ")
                        )
                    )
                    // Reading intValue here makes any tab change recompose this header.
                    val selectedTab = tabState.intValue
                    // The selection callback is rebuilt only when changed reports a different
                    // tabState.
                    val tabChanged = composer.changed(tabState)
                    var onTabSelected = composer.rememberedValue()
                    if (tabChanged || onTabSelected === Composer.Empty) {
                        onTabSelected = `MyTeamScreenKt$$ExternalSyntheticLambda85`(tabState, 2)
                        composer.updateRememberedValue(onTabSelected)
                    }
                    HapticsKt.SegmentedTabs(
                        tabTitles, selectedTab, onTabSelected as (Int) -> Unit,
                        SizeKt.fillMaxWidth(Modifier, 1.0f), composer, 3072
                    )
                    // A non-positive updatedAt shows no refresh line. Each branch opens its own
                    // replace group with a distinct key, and end(false) closes whichever one was
                    // opened.
                    if ((registrationsState.value as RegistrationsUiState).updatedAt > 0L) {
                        composer.startReplaceGroup(921278275)
                        val updatedAt = (registrationsState.value as RegistrationsUiState).updatedAt
                        // Reading nowState makes the line recompute whenever that state changes.
                        val now = (nowState.value as Number).toLong()
                        // Whole minutes come from truncating division. A 150000 ms gap gives 2 and
                        // "2 min ago", while 45000 gives 0 and "just now". A now earlier than
                        // updatedAt also gives a value below 1, so it shows "just now".
                        val minutes = (now - updatedAt) / 60000L
                        val ago: String = if (minutes < 1L) {
                            "just now"
                        } else if (minutes < 60L) {
                            "$minutes min ago"
                        } else {
                            // From 60 minutes on, DateUtils formats the span with a one-hour
                            // minimum resolution, so 7200000 ms apart reads "2 hours ago" in an
                            // English locale. The result is then lowercased with the root locale.
                            DateUtils.getRelativeTimeSpanString(updatedAt, now, 3600000L).toString()
                                .lowercase(Locale.ROOT)
                        }
                        val updatedLine = `IntIntPair$$ExternalSyntheticOutline0`.m(
                            "Updated ", ago, ". Pull down to refresh."
                        )
                        val labelMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).labelMedium
                        val textMuted = colors.textMuted
                        // The line is full width with 8 of top padding, in labelMedium and the
                        // muted text color.
                        TextKt.Text_Nvy7gAk(
                            updatedLine,
                            OffsetKt.`padding_qDBjuR0$default`(
                                SizeKt.fillMaxWidth(Modifier, 1.0f), 0.0f, 8f, 0.0f, 0.0f, 13
                            ),
                            textMuted, 0L, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, null, labelMedium,
                            composer, 48, 0, 130040
                        )
                    } else {
                        composer.startReplaceGroup(912508282)
                    }
                    composer.end(false)
                    // Closes the column node.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The wallet branch reads Haptics, wallet state, view model, panel state,
                // coroutine scope and list state from first through sixth.
                val haptics = first as Haptics
                val walletState = second as State<*>
                val model = third as WalletViewModel
                val panelState = fourth
                val coroutineScope = fifth as CoroutineScope
                val listState = sixth as LazyListState
                val composer = composerArg as GapComposer
                val changedBits = changed as Int
                if (composer.shouldExecute(changedBits and 1, (changedBits and 0x11) != 16)) {
                    // balance and winnings come from the wallet state and the panel from fourth.
                    // Reading them subscribes this scope to both states.
                    val balance = (walletState.value as WalletState).balance
                    val winnings = (walletState.value as WalletState).winnings
                    val panel = panelState.value as WalletMoneyPanel
                    // Six keys are joined with or, so every changed call runs in the same order
                    // each time, and any single change rebuilds the handler.
                    val inputsChanged = composer.changed(haptics) or composer.changed(walletState) or
                        composer.changedInstance(model) or composer.changed(panelState) or
                        composer.changedInstance(coroutineScope) or composer.changed(listState)
                    var onPanelChange = composer.rememberedValue()
                    if (inputsChanged || onPanelChange === Composer.Empty) {
                        // The handler captures all six keyed inputs, so none of them can stay
                        // stale after it changes.
                        val handler = `BoxMeasurePolicy$$ExternalSyntheticLambda1`(
                            haptics, model, coroutineScope, walletState, panelState, listState, 2
                        )
                        composer.updateRememberedValue(handler)
                        onPanelChange = handler
                    }
                    // BalanceHero gets the two amounts, the current panel and the handler to call
                    // when the panel changes.
                    WalletScreenKt.BalanceHero(
                        balance, winnings, panel, onPanelChange as (MoneyPanel) -> Unit, composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Returns Unit for all three variants.
        return Unit
    }
}
