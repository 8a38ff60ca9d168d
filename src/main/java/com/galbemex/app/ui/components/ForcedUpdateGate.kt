/*
 * Draws a blocking full-screen update gate from an UpdateManager's state flows. The gate composes
 * nothing while requiredUpdate is null; once an update is held, it collects download status,
 * progress and transfer sizes. It passes them to UpdatePanel, which maps the status to a Kind and
 * animates between actions, and to DownloadMeter, which draws the bar and the size text. Button
 * taps go back to the manager as downloadUpdate or installUpdate, and the flows then carry the new
 * state back down.
 */
package com.galbemex.app.ui.components

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.galbemex.app.R
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.MotionTokens
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.util.UpdateManager
import com.galbemex.app.util.UpdateManager.DownloadStatus
import com.galbemex.app.util.UpdateManager.Transfer
import com.galbemex.app.util.UpdateManager.UpdateInfo
import java.util.Locale

/** The action slot of the update panel, one per download state. */
enum class Kind { Idle, Downloading, Ready, Failed }

/** A byte count in megabytes with one decimal, e.g. 5_452_595 → "5.2 MB". */
fun megabytes(bytes: Long): String = String.format(Locale.US, "%.1f MB", bytes / 1_048_576.0)

/**
 * Full-screen gate shown while the manager holds a required update: it covers the app, swallows
 * taps and back presses (back leaves the app), and slides the update panel in.
 */
@Composable
fun ForcedUpdateGate(manager: UpdateManager) {
    // The early return happens before the back handler and tap blocker are composed, so neither
    // exists while no update is required; when one appears, the gate composes fresh and its panel
    // animates in.
    val info = manager.requiredUpdate.collectAsState().value ?: return
    val status by manager.downloadStatus.collectAsState()
    val progress by manager.downloadProgress.collectAsState()
    val transfer by manager.transfer.collectAsState()
    val colors = LocalRedwinndColors.current
    // The cast gives null when the context is not an Activity, and back is then swallowed without
    // finishing anything.
    val activity = LocalContext.current as? Activity
    // System back closes the app instead of reaching the screens under the gate.
    BackHandler { activity?.finish() }
    // Starts hidden and targets visible so the panel animates in on first show.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    // The empty clickable with no indication takes every tap that lands on the gate, so nothing
    // underneath receives it and no ripple is drawn.
    Box(
        Modifier
            .fillMaxSize()
            .background(colors.background)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        AnimatedVisibility(
            visibleState,
            enter = fadeIn() + slideInVertically(MotionTokens.Spatial.Sheet),
        ) {
            // systemBarsPadding keeps the column clear of the status and navigation bars, since
            // the gate covers the whole screen.
            Column(
                Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
                    .widthIn(max = 520.dp)
                    .padding(horizontal = 24.dp, vertical = 20.dp),
            ) {
                // A 44 dp height with the 1.4814814 ratio makes the mark about 65 dp wide.
                Image(
                    painterResource(R.drawable.brand_mark), "Northgale",
                    Modifier.padding(top = 24.dp).height(44.dp).aspectRatio(1.4814814f),
                )
                // Pushes the text and panel below to the bottom of the column.
                Spacer(Modifier.weight(1f))
                Text(
                    "Update to keep playing",
                    modifier = Modifier.semantics { heading() },
                    color = colors.textPrimary,
                    style = MaterialTheme.typography.displaySmall,
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    "Version ${info.latestVersionName} is out, and rooms only accept the newest version. It takes a minute on Wi-Fi.",
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(Modifier.height(28.dp))
                // Both actions call the manager directly; which of them the panel offers is
                // decided by DownloadActionContent for the current Kind.
                UpdatePanel(
                    info = info,
                    status = status,
                    progress = progress,
                    transfer = transfer,
                    onInstall = { manager.installUpdate() },
                    onPrimary = { manager.downloadUpdate(info.latestVersionCode, info.apkUrl) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Release notes, the download meter and the one action for the current state: download (with the
 * size once known), a spinner while downloading, install when done, try again after a failure.
 */
@Composable
fun UpdatePanel(
    info: UpdateInfo,
    status: DownloadStatus,
    progress: Float,
    transfer: Transfer,
    onInstall: () -> Unit,
    onPrimary: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalRedwinndColors.current
    // Failed carries a message, so it is matched by type while the other three statuses are
    // compared as single values.
    val kind = when (status) {
        DownloadStatus.Idle -> Kind.Idle
        DownloadStatus.Downloading -> Kind.Downloading
        DownloadStatus.Completed -> Kind.Ready
        is DownloadStatus.Failed -> Kind.Failed
    }
    Column(modifier) {
        // Blank notes draw nothing, not even the spacer, so the meter or action moves up.
        if (info.releaseNotes.isNotBlank()) {
            Text(info.releaseNotes, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(16.dp))
        }
        // The meter appears once a download has started and stays through completion and failure.
        if (status != DownloadStatus.Idle) {
            DownloadMeter(status, progress, transfer)
            Spacer(Modifier.height(16.dp))
        }
        // "WIFI_RESUME" is the manager's code for a download handed to the Wi-Fi worker, not a
        // message to show.
        if (status is DownloadStatus.Failed && status.message != "WIFI_RESUME") {
            // The failure text is drawn in the theme's error colour just below the meter.
            Text(
                text = status.message,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Keyed on kind rather than status, so two Failed values with different messages keep the
        // same action without re-running the transition; only a change of Kind animates.
        AnimatedContent(kind, label = "updateAction") { target ->
            DownloadActionContent(colors, onInstall, onPrimary, transfer, target)
        }
    }
}

/** Progress track with the transferred size and percent; announced for accessibility. */
@Composable
fun DownloadMeter(status: DownloadStatus, progress: Float, transfer: Transfer) {
    val colors = LocalRedwinndColors.current
    // Clamping to 0..1 before animating keeps an out-of-range value from the manager from
    // overfilling or inverting the bar.
    val animated by animateFloatAsState(progress.coerceIn(0f, 1f), MotionTokens.Spatial.Meter, label = "downloadMeter")
    // The conversion truncates, e.g. 0.996 gives 99, so 100% shows only when progress reaches 1.
    val percent = (progress.coerceIn(0f, 1f) * 100).toInt()
    val isComplete = status == DownloadStatus.Completed
    val isDownloading = status == DownloadStatus.Downloading
    // A failure counts as stopped only after at least 1% has been transferred; a failure at 0% is
    // not.
    val isStopped = status is DownloadStatus.Failed && percent > 0
    Column(
        Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true, properties = downloadProgressSemantics(isComplete, isStopped, percent, isDownloading) { animated }),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(6.dp)
                .clip(PillShape)
                .background(colors.slotTrack),
        ) {
            // fillMaxWidth(animated) sizes the fill as that fraction of the 6 dp track, and a
            // failure colours it slotClosed instead of primary.
            Box(
                Modifier
                    .fillMaxWidth(animated)
                    .fillMaxHeight()
                    .clip(PillShape)
                    .background(if (status is DownloadStatus.Failed) colors.slotClosed else colors.primary),
            )
        }
        Spacer(Modifier.height(8.dp))
        Row(Modifier.fillMaxWidth()) {
            // With a known total this reads e.g. 2.0 MB of 5.2 MB; a total of 0 or less shows only
            // the received size.
            Text(
                if (transfer.total > 0L) "${megabytes(transfer.received)} of ${megabytes(transfer.total)}"
                else megabytes(transfer.received),
                modifier = Modifier.weight(1f),
                color = colors.textMuted,
                style = MaterialTheme.typography.labelMedium,
            )
            Text("$percent%", color = colors.textSecondary, style = MaterialTheme.typography.labelMedium)
        }
    }
}

/** Full-width 52 dp primary pill for the update panel's actions. */
@Composable
fun PrimaryPill(label: String, onClick: () -> Unit) {
    val colors = LocalRedwinndColors.current
    // Unlike RwButton, this pill passes no enabled or loading flag, so its look never changes with
    // the download state.
    PressableSurface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(52.dp),
        shape = PillShape,
        color = colors.primary,
        contentColor = colors.onPrimary,
    ) {
        Text(label, style = MaterialTheme.typography.titleSmall)
    }
}
