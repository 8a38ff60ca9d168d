/*
 * Acts as a four-argument function whose constructor holds three untyped values, with classId
 * deciding how those values and the call arguments are cast. Case 0 wraps a remembered composable
 * lambda over tabState, controller and showAuthGate in LocalNavVisibilityScope. Case 1 shows
 * Confirming or Waiting depending on a boolean argument. Any other value composes one lazy-list
 * row of gamemode cards for ids[index], looking each mode up in catalog and placing the cards in a
 * Row layout node built by hand. A classId that does not match the supplied values fails with a
 * ClassCastException at the first cast.
 */
package com.galbemex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.FrameRateKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.navigation.NavHostController
import com.galbemex.app.data.model.GamemodeDetail
import com.galbemex.app.data.model.normalizeGamemode
import com.galbemex.app.ui.components.Confirming
import com.galbemex.app.ui.components.GamemodeCard
import com.galbemex.app.ui.components.LocalNavVisibilityScope
import com.galbemex.app.ui.components.Waiting
import com.galbemex.app.ui.features.tournaments.`HomeHeaderKt$$ExternalSyntheticLambda0`
import com.galbemex.app.ui.shell.`AppShellKt$$ExternalSyntheticLambda1`
import com.galbemex.app.ui.shell.TabState
import com.galbemex.app.ui.theme.`ThemeKt$$ExternalSyntheticLambda2`

/**
 * All fields are typed Any?, so type safety rests on each caller pairing the right values with the
 * right classId.
 */
class AppNavHostSectionContent(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val classId: Int,
) : Function4<Any?, Any?, Any?, Any?, Unit> {

   override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?) {
      when (classId) {
         0 -> {
           val tabState = first as TabState
           val controller = second as NavHostController
           val showAuthGate = third as Function0<*>
           val scope = arg1 as AnimatedContentScopeImpl
           // As in the other branches, arg3 is the composer; case 0 only needs the scope from arg1
           // in addition.
           val composer = arg3 as GapComposer
           Stack.CompositionLocalProvider(
              LocalNavVisibilityScope.`defaultProvidedValue$runtime`(scope),
              Expect_jvmKt.rememberComposableLambda(
                 -1634306299,
                 `ThemeKt$$ExternalSyntheticLambda2`(tabState, controller, showAuthGate, 24),
                 composer
              ),
              composer,
              56
           )
         }
         1 -> {
           val flash = first as String
           val oauthBusyProvider = second as String
           val flashVisible = third as ParcelableSnapshotMutableIntState
           val isFavorite = arg2 as Boolean
           val composer = arg3 as GapComposer
           // Each outcome opens its own replace group with a distinct key, so switching between
           // Confirming and Waiting replaces the content rather than reusing slots across the two
           // composables.
           if (isFavorite) {
              composer.startReplaceGroup(53440151)
              Confirming(flash, composer, 0)
              composer.end(false)
           } else {
              composer.startReplaceGroup(53545737)
              // The current intValue of flashVisible is read here, so a change to that state
              // recomposes this branch.
              Waiting(oauthBusyProvider, flashVisible.intValue, composer, 0)
              composer.end(false)
           }
         }
         else -> {
           // ids holds one list of mode names per row, and index selects which row this lazy item
           // draws.
           val ids = first as ArrayList<List<String>>
           val catalog = second as Map<String, GamemodeDetail>
           val onOpen = third as `HomeHeaderKt$$ExternalSyntheticLambda0`
           val scope = arg1 as LazyItemScopeImpl
           val index = arg2 as Int
           val composer = arg3 as GapComposer
           val changedFlags = arg4 as Int
           // Mark the scope and index as changed unless the caller already knows their state
           var dirty = if ((changedFlags and 6) == 0) {
              (if (composer.changed(scope)) 4 else 2) or changedFlags
           } else {
              // When the caller already set the scope bits in changedFlags, they are kept
              // unchanged and no changed call is made for the scope.
              changedFlags
           }
           if ((changedFlags and 0x30) == 0) {
              // The index gets 32 when it differs from the stored value and 16 otherwise.
              dirty = dirty or if (composer.changed(index)) 32 else 16
           }
           // The body can be skipped only when dirty masked with 0x93 equals 146. For example,
           // changedFlags 0 with scope and index both unchanged gives dirty 2 or 16 = 18, and 18
           // masked is 18, not 146, so the row still runs.
           if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
              // An index past the end of ids throws here instead of drawing an empty row.
              val row = ids[index]
              // The row fills the width with 16 padding and uses animateItem from the lazy item
              // scope, so it animates when the list changes.
              val modifier = LazyItemScopeImpl.`animateItem$default`(
                 scope,
                 OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), 16f, 0.0f, 2)
              )
              // Cards are spaced 12 apart and aligned to the top of the row.
              val policy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(12f), Alignment.Top, composer, 6)
              // Hash, composition locals and the materialized modifier are gathered before the
              // node starts, because they are written into it right after creation.
              val hash = composer.compositeKeyHashCode.hashCode()
              val localMap = composer.currentCompositionLocalScope()
              val materialized = FrameRateKt.materializeModifier(composer, modifier)
              val constructor = ComposeUiNode.Constructor
              composer.startReusableNode()
              // A new node is created only while inserting; on recomposition the existing node is
              // reused and updated by the setters below.
              if (composer.inserting) {
                 composer.createNode(constructor)
              } else {
                 composer.useNode()
              }
              Stack.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
              Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
              Stack.set_impl(composer, hash, ComposeUiNode.SetCompositeKeyHash)
              Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
              Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
              // The card loop sits in its own replace group, so a row with a different number of
              // modes changes only this group's contents.
              composer.startReplaceGroup(302339055)
              for (mode in row) {
                 // A mode missing from catalog gives a null detail, and the card is drawn with a
                 // null bannerUrl.
                 val detail = catalog[normalizeGamemode(mode)]
                 val bannerUrl = detail?.bannerUrl
                 // The non-short-circuit or ensures both changed checks run, keeping the slot
                 // order fixed for every card.
                 val changed = composer.changed(onOpen) or composer.changed(mode)
                 var onClick = composer.rememberedValue()
                 if (changed || onClick === Composer.Empty) {
                    onClick = `AppShellKt$$ExternalSyntheticLambda1`(6, onOpen, mode)
                    composer.updateRememberedValue(onClick)
                 }
                 GamemodeCard(mode, bannerUrl, onClick as Function0<Unit>, RowScope.`weight$default`(), composer, 0)
              }
              composer.end(false)
              // A lone card keeps half the width by filling the rest with a spacer
              if (row.size == 1) {
                 // The card and the spacer each take a weight, so with the default weights a
                 // single card gets half the row width.
                 composer.startReplaceGroup(782904746)
                 OffsetKt.Spacer(composer, RowScope.`weight$default`())
              } else {
                 // Rows with two or more cards open an empty group under a different key, so both
                 // branches keep the same group structure to close.
                 composer.startReplaceGroup(702087653)
              }
              composer.end(false)
              // The first end closes the spacer group and this end(true) closes the reusable Row
              // node started above.
              composer.end(true)
           } else {
              // When nothing relevant changed, the row's existing groups and node are kept as they
              // are.
              composer.skipToGroupEnd()
           }
         }
      }
   }
}
