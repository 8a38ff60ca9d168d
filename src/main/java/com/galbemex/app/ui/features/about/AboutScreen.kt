/*
 * Builds the About page as one lazy list: a section title, the animated match-step track, a block
 * of contact rows and a version footer. Two Animatable values drive the entrance. One is passed to
 * MatchTrack as the track's fill, and the other fades the contact block in. In inspection mode
 * both start at 1 and never animate. The contact rows call the link helpers with the current
 * Context, and one of them sets a saveable flag that shows PerfLogSheet. MatchTrack turns a single
 * 0..1 progress into per-step rail fills and reached states over the matchSteps list.
 */
package com.galbemex.app.ui.features.about

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.shell.shellBottom
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.ScoreboardNumerals
import kotlinx.coroutines.launch

/**
 * About page: the match steps as a vertical progress track, contact rows and the
 * "Made in India" / version footer.
 */
@Composable
fun AboutScreen(
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    onContactClick: () -> Unit,
) {
    val colors = LocalRedwinndColors.current
    val context = LocalContext.current
    val inspecting = LocalInspectionMode.current

    // Timeline progress 0→1 across the match steps, consumed by MatchTrack.
    // Previews start from the fully drawn frame.
    val progress = remember { Animatable(if (inspecting) 1f else 0f) }
    // Alpha of the contact block, animated separately so it can run longer than the track fill.
    val featureProgress = remember { Animatable(if (inspecting) 1f else 0f) }
    // Keyed on Unit, so the animations start once when the screen enters composition and
    // recomposition does not restart them.
    LaunchedEffect(Unit) {
        if (!inspecting) {
            // Launched as a child coroutine so the 1,400 ms fade runs alongside the 500 ms track
            // fill; without launch the two would play one after the other.
            launch { featureProgress.animateTo(1f, tween(1_400, easing = LinearEasing)) }
            progress.animateTo(1f, tween(500, easing = LinearEasing))
        }
    }

    // Read once per composition entry. Any exception from the package lookup, or a null
    // versionName, becomes an empty string, which both the footer and the email subject accept.
    val versionName = remember {
        runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull().orEmpty()
    }
    // Saveable, so an open performance log survives configuration changes; the sheet's dismiss
    // callback clears it.
    var showPerfLog by rememberSaveable { mutableStateOf(false) }
    if (showPerfLog) {
        PerfLogSheet { showPerfLog = false }
    }
    LazyColumn(
        modifier = modifier.fillMaxSize().background(colors.background),
        contentPadding = PaddingValues(
            start = 20.dp,
            top = 8.dp,
            end = 20.dp,
            bottom = shellBottom,
        ),
    ) {
        item {
            Text(
                text = "How matches work",
                style = androidx.compose.material3.MaterialTheme.typography.titleSmall,
                color = colors.textMuted,
                modifier = Modifier.padding(start = 4.dp, top = 12.dp, bottom = 2.dp).animateItem(),
            )
        }
        item {
            // Reading progress.value here recomposes MatchTrack on every animation frame, which it
            // needs because node colours and scales are chosen during composition.
            MatchTrack(progress = progress.value)
        }
        item {
            Text(
                text = "Contact",
                style = androidx.compose.material3.MaterialTheme.typography.titleSmall,
                color = colors.textMuted,
                modifier = Modifier.padding(start = 4.dp, top = 12.dp, bottom = 2.dp).animateItem(),
            )
        }
        item {
            // Alpha is set inside the graphicsLayer block, so the fade is applied at draw time and
            // the contact rows are not recomposed on each frame.
            Column(Modifier.graphicsLayer { alpha = featureProgress.value }) {
                // Passes the version as the subject suffix, so an empty version still gives a
                // subject with the fixed prefix.
                ContactRow(
                    icon = Icons.Default.Email,
                    title = "Email support",
                    onClick = { openEmail(context, versionName) },
                )
                ContactRow(
                    icon = Icons.Default.Person,
                    title = "Contact us",
                    onClick = onContactClick,
                )
                ContactRow(
                    icon = Icons.Default.Lock,
                    title = "Privacy policy",
                    onClick = { openSite(context, "/privacy") },
                )
                ContactRow(
                    icon = Icons.Default.Info,
                    title = "Performance log",
                    onClick = { showPerfLog = true },
                )
            }
        }
        item {
            // A blank version, for example after a failed lookup, drops the version part and the
            // footer reads just "Made in India".
            Text(
                text = if (versionName.isBlank()) "Made in India" else "Version $versionName, made in India",
                style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
                color = colors.textMuted,
                modifier = Modifier.padding(start = 4.dp, top = 20.dp),
            )
        }
    }
}

/**
 * Link row: leading icon, title, optional subtitle, chevron.
 */
@Composable
fun ContactRow(
    icon: ImageVector,
    title: String,
    subtitle: String? = null,
    onClick: () -> Unit,
) {
    val colors = LocalRedwinndColors.current
    // clickable comes before padding, so the padded area is part of the tap target. heightIn keeps
    // the row at least 56 dp tall even with a single line of text.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = colors.textSecondary,
            modifier = Modifier.size(22.dp),
        )
        Spacer(Modifier.width(18.dp))
        // weight(1f) takes the remaining width so the chevron stays at the end of the row.
        Column(Modifier.weight(1f)) {
            Text(
                text = title,
                style = androidx.compose.material3.MaterialTheme.typography.titleSmall,
                color = colors.textPrimary,
            )
            // A null subtitle renders only the title; none of the rows on the About screen pass
            // one.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
                    color = colors.textMuted,
                )
            }
        }
        Icon(
            imageVector = Icons.Default.KeyboardArrowRight,
            contentDescription = null,
            tint = colors.textMuted,
            modifier = Modifier.size(20.dp),
        )
    }
}

/**
 * Vertical timeline: a rail down the left that fills to the current progress,
 * with a numbered node per step. Each node switches to the reached colours as
 * the progress passes it.
 */
@Composable
fun MatchTrack(progress: Float) {
    val colors = LocalRedwinndColors.current
    // The step count sets both the spacing of the node thresholds and how fast each rail fills.
    val steps = matchSteps
    val count = steps.size
    Column {
        steps.forEachIndexed { index, step ->
            val nodeProgress = index / count.toFloat()
            // How much of this step's rail is drawn: the step's share of progress, scaled up to
            // 0..1. With four steps and progress 0.4, step 1 gives (0.4 - 0.25) * 4 = 0.6 and step
            // 2 gives -0.4, which is clamped to 0.
            val filled = ((progress - nodeProgress) * count).coerceIn(0f, 1f)
            // The 0.02 margin means no node counts as reached at progress 0, so the track starts
            // fully unreached; the last of four steps turns at 0.77.
            val reached = progress >= nodeProgress + 0.02f
            // The last step has no rail below it.
            val isLast = index == count - 1

            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                // Rail + node column.
                Box(
                    modifier = Modifier.width(40.dp),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    // Rail down to the next step, drawn behind the node.
                    if (!isLast) {
                        // The canvas is TrackRowHeight tall with 36 dp of top padding, so its 68
                        // dp drawing area starts just below the 32 dp node, and size.height
                        // measures that area.
                        Canvas(
                            modifier = Modifier
                                .width(2.dp)
                                .height(TrackRowHeight)
                                .padding(top = 36.dp),
                        ) {
                            // Horizontal centre of the 2 dp canvas, which sits in the middle of
                            // the 40 dp column.
                            val railX = size.width / 2f
                            drawLine(
                                color = colors.hairline,
                                start = Offset(railX, 0f),
                                end = Offset(railX, size.height),
                                strokeWidth = 2.dp.toPx(),
                            )
                            // The filled part is drawn second so it lies over the full-length
                            // hairline; its length is filled times the height of the drawing area.
                            drawLine(
                                color = colors.primary,
                                start = Offset(railX, 0f),
                                end = Offset(railX, size.height * filled),
                                strokeWidth = 2.dp.toPx(),
                            )
                        }
                    }
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .size(32.dp)
                            .graphicsLayer {
                                // graphicsLayer comes before clip and background, so the whole
                                // circle is drawn at 85% until the step is reached.
                                val scale = if (reached) 1f else 0.85f
                                scaleX = scale
                                scaleY = scale
                            }
                            .clip(CircleShape)
                            .background(if (reached) colors.primary else colors.surfaceRaised),
                    ) {
                        Text(
                            text = "${index + 1}",
                            style = ScoreboardNumerals.Small,
                            color = if (reached) Color.White else colors.textMuted,
                        )
                    }
                }
                Spacer(Modifier.width(14.dp))
                // The minimum row height matches the canvas height so the rail reaches toward the
                // next node; the alpha halves the text of unreached steps.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = TrackRowHeight)
                        .padding(top = 4.dp, bottom = 20.dp)
                        .graphicsLayer { alpha = if (reached) 1f else 0.5f },
                ) {
                    Text(
                        text = step.title,
                        style = androidx.compose.material3.MaterialTheme.typography.titleSmall,
                        color = colors.textPrimary,
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = step.body,
                        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                        color = colors.textSecondary,
                    )
                }
            }
        }
    }
}

/** Minimum height of one step row in the match track. */
val TrackRowHeight = 104.dp

/** Match steps shown in the track; the final step is the payout. */
val matchSteps: List<MatchStep> = listOf(
    MatchStep("Pick a slot", "Choose a scrim or tournament, your team and the players, and a time. The entry fee comes from your wallet."),
    MatchStep("Get the room", "Before the start, the room ID and password appear in My matches, with a notification so you don't miss it."),
    MatchStep("Play", "Join the room in the game with your squad. Results are checked by the organisers after the match."),
    MatchStep("Get paid", "Winnings land in your wallet, and you can withdraw them by UPI. Cancelled matches are refunded there too."),
)
