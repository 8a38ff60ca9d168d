/*
 * Implements a single one-argument function whose behaviour is picked by the classId fixed at
 * construction. Depending on that id, invoke either marks semantics as a heading or a polite live
 * region, or builds AnimatedContent transitions. Other ids return list item keys or sort values
 * for registrations, join applications and invites. Each case casts p1 to the type it expects, so
 * the caller must pair the id with a matching argument or a ClassCastException is thrown.
 */
package com.galbemex.app.ui.features.auth

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.data.model.RegistrationData
import com.galbemex.app.data.preferences.ThemeMode
import com.galbemex.app.ui.features.academy.Plan
import com.galbemex.app.ui.features.team.TeamInviteRecord
import com.galbemex.app.ui.features.team.TeamJoinApplication
import com.galbemex.app.ui.theme.EasingEmphasized

/** One-argument callbacks shared between screens, selected by [classId]. */
class LoginScreenCallbacks(private val classId: Int) : Function1<Any?, Any?> {
  /**
   * Any classId not listed, including negative ones, falls through to the final heading branch.
   */
  override fun invoke(p1: Any?): Any? = when (classId) {
  // Assigning liveRegion returns nothing useful, so Unit is returned explicitly.
  0 -> { (p1 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite; Unit }
  1 -> (p1 as SemanticsPropertyReceiver).heading()
  2 -> (p1 as SemanticsPropertyReceiver).heading()
  3 -> {
    @Suppress("UNCHECKED_CAST")
    val scope = p1 as AnimatedContentTransitionScope<Plan>
    // Equal day counts count as backward. With height 400, forward enters from 100 px below and
    // exits 100 px upward; backward mirrors both.
    val forward = scope.targetState.days > scope.initialState.days
    (slideInVertically(tween(durationMillis = 320, easing = EasingEmphasized)) { height -> if (forward) height / 4 else -height / 4 } + fadeIn(animationSpec = tween(durationMillis = 220, delayMillis = 60))) togetherWith (slideOutVertically(tween(durationMillis = 260, easing = EasingEmphasized)) { height -> if (forward) -height / 4 else height / 4 } + fadeOut(animationSpec = tween(durationMillis = 140)))
  }

  4 -> (p1 as SemanticsPropertyReceiver).heading()
  5 -> (p1 as SemanticsPropertyReceiver).heading()
  6 -> (p1 as SemanticsPropertyReceiver).heading()
  // Returns the inbox item's id, for example as a list key.
  7 -> (p1 as NotificationInbox.Item).id

  8 -> (p1 as SemanticsPropertyReceiver).heading()
  9 -> { (p1 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite; Unit }
  10 -> {
    @Suppress("UNCHECKED_CAST")
    val scope = p1 as AnimatedContentTransitionScope<Int>
    // If the target is greater, the new content slides in from one full width on the right and the
    // old one leaves to the left; an equal target counts as -1.
    val dir = if (scope.targetState > scope.initialState) 1 else -1
    (slideInHorizontally(spring(stiffness = 500f)) { width -> dir * width } + fadeIn(animationSpec = tween(durationMillis = 220, delayMillis = 60))) togetherWith (slideOutHorizontally(spring(stiffness = 500f)) { width -> -dir * width } + fadeOut(animationSpec = tween(durationMillis = 140)))
  }

  11 -> { (p1 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite; Unit }
  // A plain crossfade that ignores p1 (160 ms in, 90 ms out).
  12 -> (fadeIn(animationSpec = tween(durationMillis = 160)) togetherWith fadeOut(animationSpec = tween(durationMillis = 90)))
  13 -> (p1 as SemanticsPropertyReceiver).heading()
  14 -> (p1 as SemanticsPropertyReceiver).heading()
  15 -> { p1 as Boolean; Unit }
  16 -> { p1 as ThemeMode; Unit }
  17 -> {
    // The prefix keeps this key distinct from the "hist-" key of the same registration id.
    val d = p1 as RegistrationData
    "up-${d.id}"
  }

  18 -> {
    val d = p1 as RegistrationData
    "hist-${d.id}"
  }

  // Integer division truncates toward zero: 240 gives -20, and 100 gives -8.
  19 -> -(p1 as Int) / 12

  20 -> (fadeIn() togetherWith fadeOut())
  21 -> -(p1 as Int) / 12

  // For example, a registration that is not live, not finished and has slotStartAtMs = 0 ranks 2;
  // one whose start has passed ranks 3.
  22 -> {
    val d = p1 as RegistrationData
    // Sort rank: live, upcoming, unscheduled, slot passed, finished.
    when {
      d.phase == RegistrationData.Phase.Live -> 0
      // Checked before the TBA test, so a finished registration with no slot still ranks 4.
      d.isFinished -> 4
      d.isTba || d.slotStartAtMs <= 0L -> 2
      // Compared against the current clock at call time, so the rank of the same item can change
      // from 1 to 3 as time passes.
      d.slotStartAtMs < System.currentTimeMillis() -> 3
      else -> 1
    }
  }

  // Raw slot start time; 0 or less is treated as unscheduled by the rank above.
  23 -> (p1 as RegistrationData).slotStartAtMs

  // Bare registration id with no prefix.
  24 -> (p1 as RegistrationData).id

  25 -> {
    val a = p1 as TeamJoinApplication
    "app-${a.id}"
  }

  26 -> {
    val item = p1 as TeamInviteRecord
    "inv-${item.id}"
  }

  // "inv2-" differs from the "inv-" key for the same record, so both keys can exist together.
  27 -> {
    val item = p1 as TeamInviteRecord
    "inv2-${item.id}"
  }

  28 -> (p1 as SemanticsPropertyReceiver).heading()
  else -> (p1 as SemanticsPropertyReceiver).heading()
  }
}
