/*
 * Renders nine Compose content blocks from one Function3 class, picking the block by id and
 * casting first, second and third to the values that block needs; in three blocks the scope
 * argument carries an extra parameter (a tab index, a lazy item scope or an inner content lambda).
 * Every block follows the same steps: settle the changed flags, ask the composer whether to run,
 * and otherwise skip to the group end. Inside, callbacks are cached in the composer's
 * remembered-value slots and rebuilt only when their keys change, and layout nodes are opened,
 * configured and closed with matching start and end calls. The blocks cover a bottom-tab screen
 * switcher, two hero headers, help topic and game chip rows, an icon-title-subtitle column, an
 * activity header with segments, a show-more button and a text field decoration box.
 */
package com.galbemex.app.ui.navigation

import androidx.activity.compose.`BackHandlerKt$$ExternalSyntheticLambda1`
import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.`ModalBottomSheetKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.`GapComposer$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.`Updater$$ExternalSyntheticLambda1`
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.`NavController$$ExternalSyntheticLambda1`
import androidx.navigation.NavHostController
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`
import coil.decode.`BitmapFactoryDecoder$$ExternalSyntheticLambda0`
import com.galbemex.app.data.model.Game
import com.galbemex.app.data.model.Tournament
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonsKt
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.components.HapticsKt
import com.galbemex.app.ui.features.academy.AcademyScreenKt
import com.galbemex.app.ui.features.eventdetail.EventDetailLayoutKt
import com.galbemex.app.ui.features.help.HelpScreenKt
import com.galbemex.app.ui.features.help.HelpTopic
import com.galbemex.app.ui.features.profile.ProfileScreenKt
import com.galbemex.app.ui.features.registrations.RegistrationsScreenKt
import com.galbemex.app.ui.features.team.MyTeamScreenIntStateLambda
import com.galbemex.app.ui.features.tournaments.TournamentsScreenKt
import com.galbemex.app.ui.features.tournaments.TournamentsScreenViewModelLambda
import com.galbemex.app.ui.features.tournaments.TournamentsUiState
import com.galbemex.app.ui.features.tournaments.TournamentsViewModel
import com.galbemex.app.ui.features.wallet.WalletScreenKt
import com.galbemex.app.ui.shell.AppShellTabStateLambda
import com.galbemex.app.ui.shell.TabState
import com.galbemex.app.ui.theme.RedwinndColors

/**
 * Composable content blocks sharing one class; [id] selects the block and
 * [first], [second] and [third] hold the values it captured.
 */
class AppNavHostComposableLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val id: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * invoke returns Unit in every block. Any id outside 0 to 7 falls into the final block, which
     * casts first to String, so a mismatched id or argument type throws ClassCastException. Within
     * each block the sequence of composer calls must stay the same from one recomposition to the
     * next, because remembered values and groups are matched by their position in the slot table.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, flags: Any?): Any? {
        when (id) {
            0 -> {
                // For id 0, first is the NavHostController, second the TabState and third a
                // no-argument callback handed straight to ProfileScreen; scope is the Int index
                // into the bottom navigation tabs.
                val navController = first as NavHostController
                val tabState = second as TabState
                val profileCallback = third as Function0<*>
                val index = scope as Int
                val composer = composerArg as GapComposer
                var changedFlags = flags as Int
                // The bits under mask 6 describe whether index changed. When both are clear the
                // caller left it undetermined, so the composer compares the index itself and
                // records 4 for changed or 2 for unchanged.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or (if (composer.changed(index)) 4 else 2)
                }
                // The body runs unless the flags masked with 0x13 equal 18. For example, caller
                // flags 16 with an unchanged index become 18, mask to 18, and the composer may
                // skip; a changed index gives 16 or 4 = 20, masking to 16, so the tab content is
                // composed again.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    // An index outside bottomNavTabs throws here, before any group is started. The
                    // ordinal of the tab's key picks the screen; only ordinals 4 to 8 draw
                    // anything.
                    val ordinal = (DestinationsKt.bottomNavTabs[index] as NavTab).key.ordinal
                    // rememberedValue returns this Empty marker for a slot that has never been
                    // written, so comparing against it detects the first composition of each slot.
                    val policy = Composer.Companion.Empty
                    when (ordinal) {
                        4 -> {
                            // Each branch opens a replace group with its own key, so switching
                            // tabs drops the previous screen's slots instead of matching them
                            // against a different screen's calls.
                            composer.startReplaceGroup(1700225713)
                            // The navigation lambda is rebuilt only when a different
                            // NavHostController instance arrives; otherwise the cached lambda is
                            // reused, so TournamentsScreen gets the same callback object on each
                            // pass.
                            val changedInstance = composer.changedInstance(navController)
                            var navAction = composer.rememberedValue()
                            if (changedInstance || navAction === policy) {
                                navAction = AppNavHostControllerLambda(navController, 0)
                                composer.updateRememberedValue(navAction)
                            }
                            val onNavigate = navAction as Function1<*, *>
                            val changed = composer.changed(tabState)
                            var tabAction = composer.rememberedValue()
                            if (changed || tabAction === policy) {
                                tabAction = AppShellTabStateLambda(tabState, 2)
                                composer.updateRememberedValue(tabAction)
                            }
                            TournamentsScreenKt.TournamentsScreen(null, onNavigate, tabAction as Function0<*>, composer, 0)
                            // end(false) closes the replace group opened at the top of this
                            // branch; every branch, including the empty one, pairs its
                            // startReplaceGroup with such a call so the group nesting stays
                            // balanced.
                            composer.end(false)
                        }
                        5 -> {
                            composer.startReplaceGroup(1700241069)
                            // Here the tab lambda is remembered before the navigation lambda, the
                            // reverse of the tournaments branch; this is harmless because the
                            // branch's own group key keeps the two sets of slots apart.
                            val changed = composer.changed(tabState)
                            var tabAction = composer.rememberedValue()
                            if (changed || tabAction === policy) {
                                tabAction = AppShellTabStateLambda(tabState, 3)
                                composer.updateRememberedValue(tabAction)
                            }
                            val onTabAction = tabAction as Function0<*>
                            val changedInstance = composer.changedInstance(navController)
                            var navAction = composer.rememberedValue()
                            if (changedInstance || navAction === policy) {
                                navAction = AppNavHostControllerLambda(navController, 1)
                                composer.updateRememberedValue(navAction)
                            }
                            RegistrationsScreenKt.RegistrationsScreen(onTabAction, navAction as Function1<*, *>, null, composer, 0)
                            composer.end(false)
                        }
                        6 -> {
                            composer.startReplaceGroup(1700253772)
                            AcademyScreenKt.AcademyScreen(null, composer, 0)
                            composer.end(false)
                        }
                        7 -> {
                            composer.startReplaceGroup(1700255599)
                            val changed = composer.changed(tabState)
                            var tabAction = composer.rememberedValue()
                            if (changed || tabAction === policy) {
                                tabAction = AppShellTabStateLambda(tabState, 4)
                                composer.updateRememberedValue(tabAction)
                            }
                            WalletScreenKt.WalletScreen(tabAction as Function0<*>, null, composer, 0)
                            composer.end(false)
                        }
                        8 -> {
                            // Seven callbacks are remembered in a fixed order, three keyed on the
                            // TabState and four on the NavHostController instance. Each takes the
                            // next slot in turn, so inserting or moving one changes the slot
                            // position of every callback after it.
                            composer.startReplaceGroup(1700261066)
                            val changed = composer.changed(tabState)
                            var firstTabAction = composer.rememberedValue()
                            if (changed || firstTabAction === policy) {
                                firstTabAction = AppShellTabStateLambda(tabState, 5)
                                composer.updateRememberedValue(firstTabAction)
                            }
                            val onFirstTabAction = firstTabAction as Function0<*>
                            val changed1 = composer.changed(tabState)
                            var secondTabAction = composer.rememberedValue()
                            if (changed1 || secondTabAction === policy) {
                                secondTabAction = AppShellTabStateLambda(tabState, 6)
                                composer.updateRememberedValue(secondTabAction)
                            }
                            val onSecondTabAction = secondTabAction as Function0<*>
                            val changed2 = composer.changed(tabState)
                            var thirdTabAction = composer.rememberedValue()
                            if (changed2 || thirdTabAction === policy) {
                                thirdTabAction = AppShellTabStateLambda(tabState, 7)
                                composer.updateRememberedValue(thirdTabAction)
                            }
                            val onThirdTabAction = thirdTabAction as Function0<*>
                            val changedInstance = composer.changedInstance(navController)
                            var firstNavAction = composer.rememberedValue()
                            if (changedInstance || firstNavAction === policy) {
                                firstNavAction = `NavController$$ExternalSyntheticLambda1`(navController, 12)
                                composer.updateRememberedValue(firstNavAction)
                            }
                            val onFirstNavAction = firstNavAction as Function0<*>
                            val changedInstance1 = composer.changedInstance(navController)
                            var secondNavAction = composer.rememberedValue()
                            if (changedInstance1 || secondNavAction === policy) {
                                secondNavAction = `NavController$$ExternalSyntheticLambda1`(navController, 13)
                                composer.updateRememberedValue(secondNavAction)
                            }
                            val onSecondNavAction = secondNavAction as Function0<*>
                            val changedInstance2 = composer.changedInstance(navController)
                            var thirdNavAction = composer.rememberedValue()
                            if (changedInstance2 || thirdNavAction === policy) {
                                thirdNavAction = `NavController$$ExternalSyntheticLambda1`(navController, 10)
                                composer.updateRememberedValue(thirdNavAction)
                            }
                            val onThirdNavAction = thirdNavAction as Function0<*>
                            val changedInstance3 = composer.changedInstance(navController)
                            var fourthNavAction = composer.rememberedValue()
                            if (changedInstance3 || fourthNavAction === policy) {
                                fourthNavAction = `NavController$$ExternalSyntheticLambda1`(navController, 11)
                                composer.updateRememberedValue(fourthNavAction)
                            }
                            // ProfileScreen receives the three tab callbacks with the caller's
                            // profileCallback placed third, followed by the four navigation
                            // callbacks in the order they were remembered.
                            ProfileScreenKt.ProfileScreen(
                                onFirstTabAction, onSecondTabAction, profileCallback, onThirdTabAction,
                                onFirstNavAction, onSecondNavAction, onThirdNavAction,
                                fourthNavAction as Function0<*>, null, composer, 0
                            )
                            composer.end(false)
                        }
                        else -> {
                            // Any other ordinal still opens and closes a group under its own key,
                            // keeping the group structure valid while nothing is drawn.
                            composer.startReplaceGroup(1700282241)
                            composer.end(false)
                        }
                    }
                } else {
                    // When skipping, the composer jumps over this lambda's whole group and keeps
                    // the content it emitted last time.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // For id 1 the scope argument is not read, and the flags are used as passed, with
                // no extra comparison step.
                val tournament = first as Tournament
                val tournamentId = second as String
                val listState = third as LazyListState
                val composer = composerArg as GapComposer
                val changedFlags = flags as Int
                // Flags are masked with 0x11 and compared with 16: flags of 16 let the composer
                // skip, while 17 or 0 force the body to run.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // Tournament's stability value is passed as the changed flags for Hero.
                    EventDetailLayoutKt.Hero(tournament, tournamentId, listState, composer, Tournament.`$stable`)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                // For id 2, first is the Haptics helper, second a state holding the selected
                // HelpTopic or null, and third a further state that is captured by every chip's
                // click lambda.
                val haptics = first as Haptics
                val selectedTopic = second as MutableState<*>
                val headerH = third as MutableState<*>
                val composer = composerArg as GapComposer
                val changedFlags = flags as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // The row fills the width and scrolls horizontally with a scroll state
                    // remembered in this composition, so the chips can extend past the screen
                    // edge.
                    val scrollModifier = ImageKt.`scroll$default`(
                        SizeKt.fillMaxWidth(Modifier.Companion, 1.0f),
                        ImageKt.rememberScrollState(composer),
                        false
                    )
                    val f = 8f
                    // Of the four padding values, given in start, top, end and bottom order, only
                    // top 4 and bottom 8 are non-zero; the same 8 is reused below as the gap
                    // between chips.
                    val paddedModifier = OffsetKt.`padding_qDBjuR0$default`(scrollModifier, 0.0f, 4f, 0.0f, f, 5)
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(f), Alignment.Companion.Top, composer, 6)
                    // The following steps build the row's layout node: reuse or create the node,
                    // then set the measure policy, composition locals, key hash and modifier in
                    // that order. The end(true) after the chips closes this node.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = FrameRateKt.materializeModifier(composer, paddedModifier)
                    val constructor = ComposeUiNode.Companion.Constructor_2
                    composer.startReusableNode()
                    // inserting is true when this node is being composed for the first time, so a
                    // node is created; otherwise the node already in the slot table is reused.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // "All" is selected when no topic is chosen
                    val allSelected = (selectedTopic.value as HelpTopic?) == null
                    // The change checks are joined with or rather than ||, so every changed call
                    // runs on every pass and reads its own slot; short-circuiting would skip slots
                    // and misalign the reads after it. Any change among the three keys rebuilds
                    // the lambda.
                    val changedAll = composer.changed(haptics) or composer.changed(selectedTopic) or composer.changed(headerH)
                    var onAll = composer.rememberedValue()
                    val policy = Composer.Companion.Empty
                    if (changedAll || onAll === policy) {
                        onAll = `GapComposer$$ExternalSyntheticLambda0`(haptics, selectedTopic, headerH, 10)
                        composer.updateRememberedValue(onAll)
                    }
                    // The All chip is selected exactly when the state holds null.
                    HelpScreenKt.TopicChip(6, composer, "All", onAll as Function0<*>, allSelected)
                    // The topic loop gets its own replace group, keeping the chip slots separate
                    // from the row node's slots.
                    composer.startReplaceGroup(90918904)
                    // One chip follows for each HelpTopic entry in declaration order, and
                    // topic.ordinal is part of each chip lambda's key. With three entries, for
                    // example, four chips appear: All plus three topics.
                    for (topic in HelpTopic.entries) {
                        val label = topic.label
                        // At most one topic chip is selected; while the state is null none of them
                        // is, and All is selected instead.
                        val selected = (selectedTopic.value as HelpTopic?) == topic
                        val changedTopic = composer.changed(haptics) or composer.changed(selectedTopic) or
                            composer.changed(topic.ordinal) or composer.changed(headerH)
                        var onTopic = composer.rememberedValue()
                        if (changedTopic || onTopic === policy) {
                            val lambda = `ModalBottomSheetKt$$ExternalSyntheticLambda1`(haptics, topic, selectedTopic, headerH, 7)
                            composer.updateRememberedValue(lambda)
                            onTopic = lambda
                        }
                        HelpScreenKt.TopicChip(0, composer, label, onTopic as Function0<*>, selected)
                    }
                    // end(false) closes the loop group and end(true) the row node; swapping the
                    // two calls would break the nesting.
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                // For id 3, first is a list whose elements are treated as String names, second a
                // state holding the chosen name or null, and third the Haptics helper.
                val tags = first as List<*>
                val prefInput = second as MutableState<*>
                val haptics = third as Haptics
                val composer = composerArg as GapComposer
                val changedFlags = flags as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // Each tag remembers one click lambda in list order, with no group wrapped
                    // around the loop, so the number of slots used here follows the list size.
                    for (name in tags as Iterable<String>) {
                        // Selection is plain string equality: duplicate names are all shown as
                        // selected when they match, and a null state value selects none.
                        val selected = name == (prefInput.value as String?)
                        val changed = composer.changed(name) or composer.changed(prefInput) or composer.changed(haptics)
                        var onClick = composer.rememberedValue()
                        if (changed || onClick === Composer.Companion.Empty) {
                            onClick = `GapComposer$$ExternalSyntheticLambda0`(name, haptics, prefInput, 16)
                            composer.updateRememberedValue(onClick)
                        }
                        ProfileScreenKt.GameChip(0, composer, name, onClick as Function0<*>, selected)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                // For id 4, first and second are the title and subtitle strings and third the
                // icon, laid out in a full-width, horizontally centred column with 14 between
                // items.
                val title = first as String
                val subtitle = second as String
                val icon = third as ImageVector
                val composer = composerArg as GapComposer
                val changedFlags = flags as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    val modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
                    val horizontal = Alignment.Companion.CenterHorizontally
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(14f), horizontal, composer, 54)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = FrameRateKt.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Companion.Constructor_2
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // The icon sits in a surface with 20 rounded corners tinted with the primary
                    // colour at 0.08 alpha. The icon content goes through rememberComposableLambda
                    // under a fixed key, so the same lambda object is kept across recompositions.
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(20f)
                    val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                    SurfaceKt.Surface_T9BRK9s(
                        null, shape,
                        Color.`copy_wmQWz5c$default`(0.08f, (composer.consume(colorSchemeLocal) as ColorScheme).primary), 0L,
                        0.0f, 0.0f, null,
                        Expect_jvmKt.rememberComposableLambda(
                            910977440,
                            `Updater$$ExternalSyntheticLambda1`(icon, 29), composer
                        ), composer, 12582912, 121
                    )
                    val typographyLocal = TypographyKt.LocalTypography
                    // The title uses titleMedium made bold in the onBackground colour; the
                    // subtitle below uses bodyMedium in onSurfaceVariant.
                    val titleStyle = TextStyle.`copy_p1EtxEg$default`(
                        (composer.consume(typographyLocal) as Typography).titleMedium,
                        0L, 0L, FontWeight.Bold, null, 0L, null, 0L, null, 16777211
                    )
                    TextKt.Text_Nvy7gAk(
                        title, null, (composer.consume(colorSchemeLocal) as ColorScheme).onBackground, 0L, null,
                        null, 0L, TextAlign(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 130042
                    )
                    val bodyMedium = (composer.consume(typographyLocal) as Typography).bodyMedium
                    TextKt.Text_Nvy7gAk(
                        subtitle, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant, 0L,
                        null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0,
                        130042
                    )
                    // end(true) closes the column node opened at the start of this block.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                // For id 5, first is a state holding TournamentsUiState, second the Haptics helper
                // and third the TournamentsViewModel.
                val vmState = first as MutableState<*>
                val haptics = second as Haptics
                val model = third as TournamentsViewModel
                val composer = composerArg as GapComposer
                val changedFlags = flags as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // Reading vmState.value here subscribes this lambda to the state, so a new
                    // TournamentsUiState recomposes it and passes the latest selectedGame and
                    // viewMode into the hero.
                    val selectedGame = (vmState.value as TournamentsUiState).selectedGame
                    val viewMode = (vmState.value as TournamentsUiState).viewMode
                    // The view-mode callback is keyed on the state object, the haptics helper and
                    // the view model instance, while the model action below is keyed on the model
                    // alone.
                    val changed = composer.changed(vmState) or composer.changed(haptics) or
                        composer.changedInstance(model)
                    var onViewMode = composer.rememberedValue()
                    val policy = Composer.Companion.Empty
                    if (changed || onViewMode === policy) {
                        onViewMode = `BackHandlerKt$$ExternalSyntheticLambda1`(haptics, model, vmState, 26)
                        composer.updateRememberedValue(onViewMode)
                    }
                    val onViewModeChange = onViewMode as Function1<*, *>
                    val changedInstance = composer.changedInstance(model)
                    var modelAction = composer.rememberedValue()
                    if (changedInstance || modelAction === policy) {
                        modelAction = TournamentsScreenViewModelLambda(model, 12)
                        composer.updateRememberedValue(modelAction)
                    }
                    val onModelAction = modelAction as Function0<*>
                    val f = 16f
                    // The hero gets 16 padding at start and end, 6 at the top and none at the
                    // bottom.
                    TournamentsScreenKt.TournamentHero(
                        selectedGame, viewMode, onViewModeChange, onModelAction,
                        OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, f, 6f, f, 0.0f, 8),
                        composer, Game.`$stable`
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                // For id 6, first is the int state holding the selected segment, second the colour
                // set and third a list whose size drives the entry count label.
                val selectedTab = first as ParcelableSnapshotMutableIntState
                val colors = second as RedwinndColors
                val overview = third as List<*>
                val composer = composerArg as GapComposer
                val changedFlags = flags as Int
                val shouldRun = (changedFlags and 0x11) != 16
                val skipBit = changedFlags and 1
                val applier = composer.applier
                if (composer.shouldExecute(skipBit, shouldRun)) {
                    val companion = Modifier.Companion
                    // The outer column gets 8 top padding only, with children stacked from the top
                    // and aligned to the start.
                    val columnModifier = OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 8f, 0.0f, 0.0f, 13)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = FrameRateKt.materializeModifier(composer, columnModifier)
                    val constructor = ComposeUiNode.Companion.Constructor_2
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    Stack.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Stack.set_impl(composer, localMap, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Stack.set_impl(composer, hashCode, setKeyHash)
                    val deactivatedAssertion = ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
                    Stack.reconcile_impl(composer, deactivatedAssertion)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Stack.set_impl(composer, materialized, setModifier)
                    // A header row is nested inside the column, aligned to the bottom with 4
                    // horizontal padding, and opens a second layout node before the first is
                    // closed.
                    val vertical = Alignment.Companion.Bottom
                    val rowModifier = OffsetKt.`padding_VpY3zN4$default`(companion, 4f, 0.0f, 2)
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 48)
                    val rowHashCode = composer.compositeKeyHashCode.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalScope()
                    val rowMaterialized = FrameRateKt.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, rowLocalMap, setLocals)
                    `NetworkType$EnumUnboxingLocalUtility`.m(rowHashCode, composer, setKeyHash, composer, deactivatedAssertion)
                    Stack.set_impl(composer, rowMaterialized, setModifier)
                    val typographyLocal = TypographyKt.LocalTypography
                    val titleLarge = (composer.consume(typographyLocal) as Typography).titleLarge
                    val textPrimary = colors.textPrimary
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // The title takes weight 1 with fill set, so it uses all width the count label
                    // leaves free and pushes the label to the row's end.
                    val weight = LayoutWeightElement(1.0f, true)
                    // The semantics block captures nothing, so it is remembered without keys and
                    // built only when its slot is still empty.
                    var semanticsBlock = composer.rememberedValue()
                    val policy = Composer.Companion.Empty
                    if (semanticsBlock === policy) {
                        semanticsBlock = AppNavHostStatelessLambda(19)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    TextKt.Text_Nvy7gAk(
                        "Activity", SemanticsModifierKt.semantics(weight, false, semanticsBlock as Function1<*, *>),
                        textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleLarge, composer,
                        6, 0, 131064
                    )
                    // The count appears only for a non-empty list; each case uses its own group
                    // key, so the label's slots are added or removed as the list empties or fills.
                    if (!overview.isEmpty()) {
                        composer.startReplaceGroup(-1031708546)
                        // Exactly one item gives the label "1 entry"; every other non-empty size
                        // takes the plural label built from the size.
                        val count = if (overview.size == 1) "1 entry"
                        else `NetworkType$EnumUnboxingLocalUtility`.m(overview.size, " entries")
                        val labelMedium = (composer.consume(typographyLocal) as Typography).labelMedium
                        TextKt.Text_Nvy7gAk(
                            count, null, colors.textMuted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, labelMedium, composer, 0, 0, 131066
                        )
                    } else {
                        composer.startReplaceGroup(-1044706381)
                    }
                    // These calls close the count group and then the header row node, in that
                    // order.
                    composer.end(false)
                    composer.end(true)
                    // A 10-high spacer separates the header row from the segment tabs.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 10f))
                    val segments = listOf("All", "Money in", "Money out")
                    // Reading intValue subscribes this lambda to the state, so picking a segment
                    // recomposes it with the new index; indices 0, 1 and 2 match the segment
                    // labels in list order.
                    val selectedIndex = selectedTab.intValue
                    val changed = composer.changed(selectedTab)
                    var onSelect = composer.rememberedValue()
                    if (changed || onSelect === policy) {
                        // The select callback is keyed on the state object rather than its value,
                        // so it stays cached while the selected index changes.
                        onSelect = MyTeamScreenIntStateLambda(selectedTab, 3)
                        composer.updateRememberedValue(onSelect)
                    }
                    HapticsKt.SegmentedTabs(
                        segments, selectedIndex, onSelect as Function1<*, *>, SizeKt.fillMaxWidth(companion, 1.0f),
                        composer, 3078
                    )
                    // end(true) closes the outer column node.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                // For id 7, first and second are lists whose size difference sets the label, third
                // is the int state given to the click lambda, and scope is the LazyItemScopeImpl
                // of the item.
                val pendingApprovals = first as List<*>
                val activeCount = second as List<*>
                val limit = third as ParcelableSnapshotMutableIntState
                val item = scope as LazyItemScopeImpl
                val composer = composerArg as GapComposer
                var changedFlags = flags as Int
                // As in the tab switcher, the item scope's bits are settled here when the caller
                // left them undetermined.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or (if (composer.changed(item)) 4 else 2)
                }
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    // The number shown is the pending count minus the active count, capped at 15.
                    // For example, 40 pending and 20 active give 20, capped to 15; 25 and 20 give
                    // 5.
                    val label = `IntIntPair$$ExternalSyntheticOutline0`.m(
                        Math.min(15, pendingApprovals.size - activeCount.size),
                        "Show ", " more"
                    )
                    val kind = ButtonKind.Tertiary
                    // animateItem on the full-width modifier lets the list animate the button as
                    // items appear, disappear or move.
                    val modifier = LazyItemScopeImpl.`animateItem$default`(
                        item,
                        SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
                    )
                    // The show-more callback is rebuilt only when a different limit state object
                    // is passed in.
                    val changed = composer.changed(limit)
                    var onShowMore = composer.rememberedValue()
                    if (changed || onShowMore === Composer.Companion.Empty) {
                        onShowMore = `BitmapFactoryDecoder$$ExternalSyntheticLambda0`(limit, 17)
                        composer.updateRememberedValue(onShowMore)
                    }
                    ButtonsKt.RwButton(
                        label, onShowMore as Function0<*>, modifier, kind, null, null, false, false, composer, 3072,
                        240
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // In the final block, first is the field's current text, second the colour set and
                // third the text style; scope is the inner content lambda to be wrapped.
                val text = first as String
                val colors = second as RedwinndColors
                val style = third as TextStyle
                val inner = scope as Function2<Any?, Any?, Any?>
                val composer = composerArg as GapComposer
                val changedFlags = flags as Int
                // When the caller left the inner lambda's bits undetermined, its instance is
                // compared and 4 or 2 is recorded; the result serves both the skip test and the
                // forwarded flags.
                val innerFlags = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composer.changedInstance(inner)) 4 else 2)
                } else {
                    changedFlags
                }
                if (composer.shouldExecute(innerFlags and 1, (innerFlags and 0x13) != 18)) {
                    // The box aligns children to the top start, and its children overlap rather
                    // than stack.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = FrameRateKt.materializeModifier(composer, Modifier.Companion)
                    val constructor = ComposeUiNode.Companion.Constructor_2
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, boxPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // Placeholder shown while the field is empty
                    if (text.length == 0) {
                        composer.startReplaceGroup(-1943902681)
                        TextKt.Text_Nvy7gAk(
                            "0", null, colors.textMuted, 0L, null, null, 0L, null, 0L, 0, false, 0,
                            0, null, style, composer, 6, 0, 131066
                        )
                    } else {
                        composer.startReplaceGroup(-1969117957)
                    }
                    composer.end(false)
                    // inner is invoked after the placeholder inside the same box, so its content
                    // is drawn on top. Masking with 0xe keeps only the 2, 4 and 8 bits for inner's
                    // own parameter and drops the 1 bit.
                    inner.invoke(composer, innerFlags and 0xe)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // The result exists only to satisfy Function3; callers get Unit from every block.
        return Unit
    }
}
