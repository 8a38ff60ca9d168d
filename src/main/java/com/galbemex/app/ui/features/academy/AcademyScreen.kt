/*
 * Renders the Academy tab, switching on the view model's state between a loading spinner, an error
 * page, a members' home and a join page that sells a plan. AcademyScreen collects uiState, hands
 * model.refresh to AutoSync and routes callbacks back into the model. AcademyJoin keeps the chosen
 * plan index in saveable state and passes the matching Plan to startPayment. A UPI QR modal is
 * drawn over whichever page is showing while the state holds a ready payment intent. AcademyHome
 * passes the subscription with the latest end time to MemberPass, which shows the days left and an
 * animated meter.
 */
package com.galbemex.app.ui.features.academy

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.OndemandVideo
import androidx.compose.material.icons.outlined.School
import androidx.compose.material.icons.outlined.Verified
import androidx.compose.material.icons.outlined.VideoLibrary
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbemex.app.data.model.AcademySubscription
import com.galbemex.app.ui.components.AutoSync
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.components.SegmentedTabs
import com.galbemex.app.ui.components.UpiPaymentQrModal
import com.galbemex.app.ui.components.asRupees
import com.galbemex.app.ui.components.collectAsSettledState
import com.galbemex.app.ui.components.loader.WindSpinner
import com.galbemex.app.ui.components.rememberHaptics
import com.galbemex.app.ui.shell.shellBottom
import com.galbemex.app.ui.theme.EasingEmphasized
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.MotionTokens
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.ScoreboardNumerals

/**
 * Only these two plans exist. AcademyJoin maps tab index 0 to Weekly and every other index to
 * Monthly. The payment modal tells them apart only by checking whether paymentAmount equals
 * Weekly.offer, so the two offer prices must differ.
 */
val Weekly = Plan("weekly", "Weekly", 499L, 799L, "a week", 7)
val Monthly = Plan("monthly", "Monthly", 1599L, 2499L, "a month", 28)

/**
 * Order matters here: BenefitList always shows the first three entries and reveals the rest only
 * when expanded. The "Show all" label counts the whole list, which is six entries here.
 */
val Benefits = listOf(
    Benefit(Icons.Filled.Person, "1-on-1 mentorship", "Tailored guidance, weekly feedback and strategy sessions with Coach Rohan."),
    Benefit(Icons.Outlined.VideoLibrary, "Masterclass video course", "On-demand lessons on mechanics, zone theory and decision making."),
    Benefit(Icons.Outlined.Forum, "Chat and voice doubt solving", "Ask your coach directly and get answers by voice note."),
    Benefit(Icons.Outlined.OndemandVideo, "VOD match analysis", "Breakdowns of your own tournament and scrim recordings."),
    Benefit(Icons.AutoMirrored.Outlined.MenuBook, "Strategy playbooks", "Pro-circuit zone theory, drop-spot guides and meta notes."),
    Benefit(Icons.Outlined.Verified, "Academy player badge", "Verified Academy recognition, seen by teams scouting players."),
)

/**
 * Entry point for the Academy tab: it reads the view model's state, lets AutoSync drive refreshes,
 * fires haptics on access and payment-error changes, overlays the UPI modal when a payment is in
 * flight, and picks exactly one page to show.
 */
@Composable
fun AcademyScreen(model: AcademyViewModel = hiltViewModel()) {
    // Every branch below reads this single state object, so each page reflects the same snapshot
    // of subscription and payment data.
    val state by model.uiState.collectAsSettledState()
    // The screen never calls refresh itself; it passes model.refresh to AutoSync as the action to
    // run.
    AutoSync { model.refresh() }
    val haptics = rememberHaptics()

    // Haptic feedback when access activates.
    LaunchedEffect(state.hasActiveSubscription) { haptic(haptics, state.hasActiveSubscription) }
    // Haptic feedback when a payment error appears.
    LaunchedEffect(state.paymentError) { haptic(haptics, state.paymentError) }

    // UPI scan-to-pay QR modal. Shows whenever the VM has a ready intent.
    val upi = state.upiIntent
    // Both conditions must hold: a blank or null intent hides the modal even when showPaymentModal
    // is true. Copying upiIntent into the local upi lets the isNullOrBlank check smart-cast it to
    // a non-null String for the call below.
    if (state.showPaymentModal && !upi.isNullOrBlank()) {
        // When the state has no order id yet, the modal gets "RW_ACADEMY". Any amount other than
        // the weekly offer is labelled as the 28-day monthly plan.
        UpiPaymentQrModal(
            amountRupees = state.paymentAmount,
            upiIntent = upi,
            orderId = state.paymentOrderId ?: "RW_ACADEMY",
            eyebrow = "Vega Pro Mentorship",
            subtitle = if (state.paymentAmount == Weekly.offer) "Weekly plan, 7 days" else "Monthly plan, 28 days",
            isPolling = state.isPollingPayment,
            isConfirmed = state.isPaymentConfirmed,
            onPaid = { model.onPaymentDone() },
            onCancel = { model.onPaymentCancel() },
            onFixPayment = { model.onPaymentRetry() },
        )
    }

    val c = LocalRedwinndColors.current
    // Branch order decides precedence. Loading beats error, and error beats an active
    // subscription, so a member whose refresh failed sees the error page rather than their home.
    when {
        state.isLoading -> Box(Modifier.fillMaxSize().background(c.background), contentAlignment = Alignment.Center) {
            WindSpinner()
        }
        state.error != null -> AcademyError { model.retry() }
        // Only active subscriptions are passed on. AcademyHome then chooses among these, so an
        // expired entry with a later end time can't win.
        state.hasActiveSubscription -> AcademyHome(
            subscriptions = state.subscriptions.filter { it.isActive },
        )
        else -> AcademyJoin(
            paymentError = state.paymentError,
            paymentLoading = state.isPaymentLoading,
            onJoin = { plan -> model.startPayment(plan) },
        )
    }
}

// MARK: - Non-member view (marketing + payment)

@Composable
fun AcademyJoin(
    paymentLoading: Boolean,
    paymentError: String?,
    onJoin: (Plan) -> Unit,
) {
    // Non-member page. It lets the user pick a plan, explains the steps and benefits, and pins a
    // join button whose tap reports the chosen Plan through onJoin.
    val c = LocalRedwinndColors.current
    // rememberSaveable keeps the tab choice across configuration changes. Index 0 is Weekly and
    // any other value falls through to Monthly.
    var planIndex by rememberSaveable { mutableIntStateOf(0) }
    val plan = if (planIndex == 0) Weekly else Monthly

    Box(modifier = Modifier.fillMaxSize().background(c.background)) {
        // The extra 88dp of bottom padding, on top of shellBottom, lets the last list item scroll
        // clear of the pinned notice and join button drawn over the list.
        LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                top = 8.dp,
                bottom = shellBottom + 88.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.fillMaxSize(),
        ) {
            item { JoinHero() }
            item { CoachRow("VEGA bootcamp coach") }
            // PlanCard receives both the index and the derived plan. The tabs move by index, and
            // the price and copy follow the plan.
            item { PlanCard(selected = planIndex, onSelect = { planIndex = it }, plan = plan) }
            item { Steps(plan) }
            item { Heading("What you get") }
            item { BenefitList() }

            item { Spacer(Modifier.height(24.dp)) }
        }

        // Price + CTA pinned to the bottom, above the shell's bottom inset.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = (shellBottom - 4.dp).coerceAtLeast(12.dp)),
        ) {
            // Inline notice if a payment was cancelled/interrupted.
            AnimatedVisibility(
                visible = paymentError != null,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                // While the exit animation runs, paymentError is already null, so orEmpty keeps
                // the Text composable and it shrinks away empty.
                Text(
                    paymentError.orEmpty(),
                    style = MaterialTheme.typography.bodySmall,
                    color = c.textMuted,
                    modifier = Modifier.padding(bottom = 6.dp),
                )
            }
            // The label combines the plan's offer price with its per phrase, so the weekly plan
            // reads "Join for" followed by the rupee offer and "a week". The loading flag comes
            // straight from the view model's isPaymentLoading.
            RwButton(
                text = "Join for ${plan.offer.asRupees()} ${plan.per}",
                onClick = { onJoin(plan) },
                kind = ButtonKind.Primary,
                size = ButtonSize.Large,
                loading = paymentLoading,
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 420.dp)
                    .shadow(16.dp, PillShape, ambientColor = Color.Black, spotColor = Color.Black),
            )
        }
    }
}

/**
 * Static header for the join page: a ringed school icon, the Academy title marked as a heading for
 * accessibility, and a short pitch capped at 360dp wide.
 */
@Composable
fun JoinHero() {
    val c = LocalRedwinndColors.current
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 4.dp),
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape)
                .background(c.surfaceRaised)
                .border(2.dp, c.prize, CircleShape),
        ) {
            Icon(Icons.Outlined.School, contentDescription = null, tint = c.prize, modifier = Modifier.size(34.dp))
        }
        Spacer(Modifier.height(14.dp))
        Text(
            "VEGA Academy",
            style = MaterialTheme.typography.displaySmall,
            color = c.textPrimary,
            modifier = Modifier.semantics { heading() },
        )
        Spacer(Modifier.height(6.dp))
        Text(
            "Train every day with a coach who plays the meta: three-hour sessions, custom lobbies and reviews of your own games.",
            style = MaterialTheme.typography.bodyLarge,
            color = c.textSecondary,
            textAlign = TextAlign.Center,
            modifier = Modifier.widthIn(max = 360.dp),
        )
    }
}

/**
 * Shared coach card used on both the join page and the member home. Only the subtitle line differs
 * between the two uses.
 */
@Composable
fun CoachRow(subtitle: String) {
    val c = LocalRedwinndColors.current
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
            .background(c.surface)
            .padding(16.dp),
    ) {
        // Coach monogram in the prize colour, ringed in the same colour.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(c.surfaceRaised)
                .border(2.dp, c.prize, CircleShape),
        ) {
            Text("V", style = ScoreboardNumerals.Large, color = c.prize)
        }
        Spacer(Modifier.width(14.dp))
        Column {
            Text("Coach Rohan", style = MaterialTheme.typography.titleMedium, color = c.textPrimary)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = c.textMuted)
        }
    }
}

/**
 * Plan picker and price block. The tab labels must stay in the same order as the index mapping in
 * AcademyJoin, where 0 is Weekly, or the tabs and prices would disagree.
 */
@Composable
fun PlanCard(selected: Int, plan: Plan, onSelect: (Int) -> Unit) {
    val c = LocalRedwinndColors.current
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
            .background(c.surface)
            .padding(16.dp),
    ) {
        SegmentedTabs(
            labels = listOf("Weekly", "Monthly"),
            selected = selected,
            onSelect = onSelect,
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(Modifier.height(20.dp))
        Text("Vega Pro Mentorship", style = MaterialTheme.typography.titleMedium, color = c.textSecondary)
        // Offer price next to the struck-through regular price.
        AnimatedContent(
            targetState = plan,
            transitionSpec = { fadeIn(tween(160)) togetherWith fadeOut(tween(120)) },
            label = "academyPrice",
        ) { target ->
            Row(verticalAlignment = Alignment.Bottom, modifier = Modifier.semantics {
                // Gives the row a spoken description naming both prices, because the
                // strike-through marking the regular price is only visual.
                contentDescription = "${target.offer.asRupees()} today, regularly ${target.mrp.asRupees()}"
            }) {
                Text(target.offer.asRupees(), style = ScoreboardNumerals.Hero, color = c.primaryText)
                Spacer(Modifier.width(10.dp))
                Text(target.mrp.asRupees(),
                    style = MaterialTheme.typography.titleMedium,
                    color = c.textMuted,
                    textDecoration = TextDecoration.LineThrough)
            }
        }

        Spacer(Modifier.height(14.dp))
        HorizontalDivider(color = c.hairline)
        Spacer(Modifier.height(12.dp))
        // The day count comes from the selected plan, 7 or 28, and changes instantly without
        // animation.
        Text("${plan.days} days of access from the day you pay. Paid once by UPI; it doesn't renew by itself.",
            style = MaterialTheme.typography.bodySmall,
            color = c.textMuted,
            textAlign = TextAlign.Center)
    }
}

/**
 * Three-step timeline. The first step quotes the selected plan's offer price, and each step after
 * the first is linked to the one above by a vertical connector line.
 */
@Composable
fun Steps(plan: Plan) {
    val c = LocalRedwinndColors.current
    val items = listOf(
        "Pay ${plan.offer.asRupees()} by UPI" to "Your UPI app opens with the amount filled in.",
        "Your access starts" to "As soon as the payment clears, this page becomes your Academy home.",
        "Train every day" to "Join the daily sessions, practice lobbies and ask your coach anything.",
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
            .background(c.surface)
            .padding(16.dp),
    ) {
        // Each entry is a title and body pair destructured from the list. The index drives both
        // the step number and whether this is the last step.
        items.forEachIndexed { i, (title, body) ->
            val last = i == items.lastIndex
            // IntrinsicSize.Min sizes the row to its tallest child. That lets the left column's
            // fillMaxHeight match the text column, so the connector's weight(1f) can stretch down
            // to the next step.
            Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min), verticalAlignment = Alignment.Top) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.width(28.dp).fillMaxHeight(),
                ) {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .size(28.dp)
                            .clip(CircleShape)
                            .background(c.surfaceRaised),
                    ) {
                        // Step numbers are shown 1-based, so index 0 reads as "1".
                        Text("${i + 1}", style = ScoreboardNumerals.Small, color = c.textPrimary)
                    }
                    // The last step draws no connector, since nothing follows it.
                    if (!last) {
                        Box(
                            modifier = Modifier
                                .padding(vertical = 4.dp)
                                .width(2.dp)
                                .weight(1f)
                                .clip(PillShape)
                                .background(c.hairline),
                        )
                    }
                }
                Spacer(Modifier.width(14.dp))
                // Non-last steps get 16dp of bottom padding. This makes the row taller and sets
                // the length of the connector drawn beside it.
                Column(modifier = Modifier.padding(top = 3.dp, bottom = if (last) 0.dp else 16.dp)) {
                    Text(title, style = MaterialTheme.typography.titleSmall, color = c.textPrimary)
                    Text(body, style = MaterialTheme.typography.bodySmall, color = c.textMuted)
                }
            }
        }
    }
}

/**
 * Section title with heading semantics, so screen readers can jump between sections.
 */
@Composable
fun Heading(text: String) {
    val c = LocalRedwinndColors.current
    Text(
        text,
        style = MaterialTheme.typography.titleLarge,
        color = c.textPrimary,
        modifier = Modifier.padding(start = 4.dp, top = 12.dp).semantics { heading() },
    )
}

/**
 * Collapsible benefits card. The first three benefits are always visible, the rest sit inside an
 * animated section, and a text toggle below switches between the two states.
 */
@Composable
fun BenefitList() {
    val c = LocalRedwinndColors.current
    // Saveable, so the expanded state survives configuration changes as well as the list item
    // scrolling off screen.
    var expanded by rememberSaveable { mutableStateOf(false) }
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
            .background(c.surface)
            .padding(vertical = 4.dp),
    ) {
        // The first row has no divider above it; each later visible row gets one.
        Benefits.take(3).forEachIndexed { i, b -> BenefitRow(b, showDivider = i > 0) }
        // Staggered motion. On open, the height expands over 380ms while the fade starts 90ms
        // later. On close, the fade runs first and the shrink starts at 40ms.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(tween(380, easing = EasingEmphasized)) + fadeIn(tween(220, delayMillis = 90)),
            exit = fadeOut(tween(140)) + shrinkVertically(tween(300, delayMillis = 40)),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                // Hidden rows always follow row three, so each one draws its divider.
                Benefits.drop(3).forEach { b -> BenefitRow(b, showDivider = true) }
            }
        }
        HorizontalDivider(color = c.hairline)
        // Collapsed, the label reads "Show all 6" for the current list; expanded, it reads "Show
        // less".
        Text(
            if (expanded) "Show less" else "Show all ${Benefits.size}",
            style = MaterialTheme.typography.labelLarge,
            color = c.primaryText,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .padding(vertical = 14.dp),
        )
    }
}

/**
 * One benefit row: an icon badge plus title and body text, with an optional inset divider above
 * it.
 */
@Composable
fun BenefitRow(b: Benefit, showDivider: Boolean) {
    val c = LocalRedwinndColors.current
    Column(horizontalAlignment = Alignment.Start) {
        if (showDivider) {
            // The 64dp inset is 16dp row padding plus the 32dp icon badge plus the 16dp spacer, so
            // the divider starts where the text starts.
            HorizontalDivider(modifier = Modifier.padding(start = 64.dp), color = c.hairline)
        }
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.size(32.dp).clip(CircleShape).background(c.surfaceRaised),
            ) {
                Icon(b.icon, contentDescription = null, tint = c.textSecondary, modifier = Modifier.size(18.dp))
            }
            Spacer(Modifier.width(16.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(b.title, style = MaterialTheme.typography.titleSmall, color = c.textPrimary)
                Text(b.body, style = MaterialTheme.typography.bodySmall, color = c.textMuted)
            }
        }
    }
}

// MARK: - Active-member home

@Composable
fun AcademyHome(subscriptions: List<AcademySubscription>) {
    val c = LocalRedwinndColors.current
    val context = LocalContext.current
    // Picks the subscription that ends last. The list is empty only if the caller passes none, in
    // which case sub is null and MemberPass falls back to its defaults.
    val sub = subscriptions.maxByOrNull { it.endAt }

    LazyColumn(
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 8.dp, bottom = shellBottom),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.fillMaxSize().background(c.background),
    ) {
        // Hero: days of access left plus a timeline meter.
        item { MemberPass(sub) }

        item {
            // Tapping the card calls WeaverLinks.open with the current Android context and the
            // ACADEMY target.
            Surface(
                onClick = { WeaverLinks.open(context, WeaverLinks.ACADEMY) },
                shape = MaterialTheme.shapes.large,
                color = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                modifier = Modifier.fillMaxWidth().semantics {
                    // Button role and a single description make accessibility services announce
                    // the whole card as one button. The inner icons pass null descriptions for the
                    // same reason.
                    role = Role.Button
                    contentDescription = "Open the VEGA Academy portal"
                },
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp).heightIn(min = 88.dp),
                ) {
                    Icon(Icons.Outlined.School, contentDescription = null)
                    Spacer(Modifier.width(14.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text("Open Academy portal",
                            style = MaterialTheme.typography.titleMedium,
                            color = MaterialTheme.colorScheme.onPrimaryContainer)
                        Text("Your lessons, coaching calls and chat with Coach Rohan all live in the portal.",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.72f))
                    }
                    Icon(Icons.AutoMirrored.Filled.ArrowForward,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onPrimaryContainer)
                }
            }
        }

        item { Heading("Your coach") }
        item { CoachRow("Your assigned coach") }
    }
}

// MARK: - Shared bits

@Composable
fun MemberPass(sub: AcademySubscription?) {
    // Members' pass: it shows whole days left, with a meter of days left against the plan's total
    // days and a plan label.
    val c = LocalRedwinndColors.current
    // With no subscription, zero days are shown.
    val days = sub?.remainingDays ?: 0
    // Total days is the subscription span divided by 86,400,000 ms per day, truncating partial
    // days; a span of 604,800,000 ms gives 7. A span of zero or less, or a missing subscription,
    // falls back to 7 for cadence "weekly" and 28 for anything else, including null.
    val total = sub?.let { ((it.endAt - it.startAt) / 86_400_000L).toInt() }
        ?.takeIf { it > 0 } ?: if (sub?.cadence == "weekly") 7 else 28
    // appeared becomes true only after the first composition, so the meter animates up from 0
    // instead of starting full.
    var appeared by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { appeared = true }
    // Progress is days divided by total, clamped to 0..1; 3 days left of 7 gives about 0.43. The
    // clamp keeps a remainingDays larger than total from overfilling the track.
    val progress by animateFloatAsState(
        targetValue = if (appeared) (days.toFloat() / total).coerceIn(0f, 1f) else 0f,
        animationSpec = MotionTokens.Spatial.Meter,
        label = "pass",
    )

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 4.dp),
    ) {
        // Prize colour for the title row.
        Text("VEGA Academy member", style = MaterialTheme.typography.titleSmall, color = c.prize)
        Spacer(Modifier.height(4.dp))
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                days.toString(),
                style = ScoreboardNumerals.Hero.copy(fontSize = 64.sp, lineHeight = 66.sp),
                color = c.textPrimary,
            )
            Spacer(Modifier.width(8.dp))
            Text(
                if (days == 1) "day left" else "days left",
                style = MaterialTheme.typography.titleMedium,
                color = c.textSecondary,
                modifier = Modifier.padding(bottom = 12.dp),
            )
        }
        // Timeline meter; it switches to the filling colour in the last three days.
        Box(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .fillMaxWidth()
                .height(6.dp)
                .clip(PillShape)
                .background(c.slotTrack),
        ) {
            // The fill's width is the animated fraction of the track. When 3 or fewer days remain,
            // including 0, it switches to the filling colour.
            Box(
                modifier = Modifier
                    .fillMaxWidth(progress)
                    .fillMaxHeight()
                    .clip(PillShape)
                    .background(if (days <= 3) c.slotFilling else c.primary),
            )
        }
        Spacer(Modifier.height(8.dp))
        // For a "weekly" cadence the label reads "Weekly plan". With 3 or fewer days left, the
        // renew notice is appended. With no subscription the label is just "Your plan".
        val cadenceLabel = sub?.let {
            "${it.cadence.replaceFirstChar { ch -> ch.uppercase() }} plan" +
                if (days <= 3) ". Renew from the website before it runs out." else ""
        } ?: "Your plan"
        Text(
            cadenceLabel,
            style = MaterialTheme.typography.bodySmall,
            color = c.textMuted,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Full-page load failure. It shows a message and a "Try again" button that calls the retry lambda
 * passed in.
 */
@Composable
fun AcademyError(retry: () -> Unit) {
    val c = LocalRedwinndColors.current
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .background(c.background)
            .padding(start = 24.dp, end = 24.dp, bottom = shellBottom),
    ) {
        // This weighted spacer and the one below split the free height equally, so the message
        // sits between the top and the button, and the button stays at the bottom above the shell
        // inset.
        Spacer(Modifier.weight(1f))
        Text(
            "Couldn't load the Academy",
            style = MaterialTheme.typography.displaySmall,
            color = c.textPrimary,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(10.dp))
        Text(
            "Check your connection and try again.",
            style = MaterialTheme.typography.bodyLarge,
            color = c.textSecondary,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.weight(1f))
        RwButton(text = "Try again", onClick = retry, kind = ButtonKind.Secondary, size = ButtonSize.Large, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
    }
}
