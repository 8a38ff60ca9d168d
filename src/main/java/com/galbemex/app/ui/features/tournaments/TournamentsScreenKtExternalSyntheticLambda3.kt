package com.galbemex.app.ui.features.tournaments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`BoxMeasurePolicy$$ExternalSyntheticLambda1`
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.draw.ClipKt
import androidx.work.impl.WorkManagerImplExtKt
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.shell.`AppShellKt$$ExternalSyntheticLambda1`
import com.galbemex.app.ui.shell.ShellInsetsKt

/**
 * One class with two bodies, chosen by `$r8$classId`. Value 0 is the scaffold content and 1 is the
 * list inside pull-to-refresh. The two constructors take the same values in different orders.
 */
class `TournamentsScreenKt$$ExternalSyntheticLambda3` : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$3`: LazyListState
    @JvmField val `f$2`: MutableState<*>
    @JvmField val `f$0`: Haptics
    @JvmField val `f$1`: TournamentsViewModel
    @JvmField val `f$4`: MutableState<*>
    @JvmField val `f$5`: Function1<*, *>
    @JvmField val `f$6`: State<*>

    constructor(listState: LazyListState, uiState: MutableState<*>, haptics: Haptics,
            viewModel: TournamentsViewModel, mutableState: MutableState<*>, function: Function1<*, *>,
            state: State<*>) {
        `$r8$classId` = 1
        `f$3` = listState
        `f$2` = uiState
        `f$0` = haptics
        `f$1` = viewModel
        `f$4` = mutableState
        `f$5` = function
        `f$6` = state
    }

    constructor(haptics: Haptics, viewModel: TournamentsViewModel, uiState: MutableState<*>,
            listState: LazyListState, mutableState: MutableState<*>, function: Function1<*, *>,
            state: MutableState<*>) {
        `$r8$classId` = 0
        `f$0` = haptics
        `f$1` = viewModel
        `f$2` = uiState
        `f$3` = listState
        `f$4` = mutableState
        `f$5` = function
        `f$6` = state
    }

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                // Scaffold content: pull-to-refresh wrapper padded by the scaffold insets
                val values = receiver as PaddingValues
                val composer = composerArg as GapComposer
                var changed = changedArg as Int
                // If the caller left bits 1–2 unset, values is compared here: 4 marks it changed,
                // 2 marks it unchanged.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(values)) 4 else 2)
                }
                // The body is skipped only when the mask under 0x13 equals 18.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val uiState = `f$2`
                    val isRefreshing = (uiState.value as TournamentsUiState).isRefreshing
                    val haptics = `f$0`
                    val viewModel = `f$1`
                    // onRefresh is rebuilt only when haptics or the viewModel instance changes.
                    // Otherwise the remembered lambda is reused across recompositions.
                    val invalid = composer.changed(haptics) or composer.changedInstance(viewModel)
                    var onRefresh = composer.rememberedValue()
                    if (invalid || onRefresh === Composer.Companion.Empty) {
                        onRefresh = `AppShellKt$$ExternalSyntheticLambda1`(9, haptics, viewModel)
                        composer.updateRememberedValue(onRefresh)
                    }
                    // Padding comes first, so the clip matches the area inside the scaffold
                    // insets.
                    PullToRefreshKt.PullToRefreshBox(isRefreshing, onRefresh as Function0<*>,
                            ClipKt.clipToBounds(OffsetKt.padding(SizeKt.FillWholeMaxSize, values)), null, null,
                            null,
                            Expect_jvmKt.rememberComposableLambda(-422167212,
                            `TournamentsScreenKt$$ExternalSyntheticLambda3`(`f$3`, uiState, haptics, viewModel, `f$4`,
                            `f$5`, `f$6`), composer), composer, 1572864)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Pull-to-refresh content: the tournaments list
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val fillMaxSize = SizeKt.FillWholeMaxSize
                    // Only bottom padding is set, equal to getShellBottom. Mask 7 leaves the other
                    // sides at zero.
                    val contentPadding = OffsetKt.`PaddingValues_a9UjIt4$default`(0.0f, 0.0f,
                            ShellInsetsKt.getShellBottom(composer), 7)
                    val spacing = Arrangement.spacedBy_0680j_4(16f)
                    val uiState = `f$2`
                    val haptics = `f$0`
                    val viewModel = `f$1`
                    val mutableState = `f$4`
                    val function = `f$5`
                    val state = `f$6`
                    // The items lambda is rebuilt when any of these six captures changes. The list
                    // state is not among them.
                    val invalid = composer.changed(uiState) or composer.changed(haptics) or
                            composer.changedInstance(viewModel) or composer.changed(mutableState) or
                            composer.changed(function) or composer.changed(state)
                    var content = composer.rememberedValue()
                    if (invalid || content === Composer.Companion.Empty) {
                        val lambda = `BoxMeasurePolicy$$ExternalSyntheticLambda1`(viewModel, function, uiState,
                                haptics, mutableState, state, 1)
                        composer.updateRememberedValue(lambda)
                        content = lambda
                    }
                    // `f$3` holds the scroll position, so it survives recomposition of this body.
                    WorkManagerImplExtKt.LazyColumn(24582, 488, null, null, spacing, contentPadding, `f$3`, composer,
                            null, fillMaxSize, content as Function1<*, *>, false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
