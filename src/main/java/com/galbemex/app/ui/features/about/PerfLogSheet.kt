/*
 * Reads the on-device perf log, reduces it to a few counts and shows them in a bottom sheet with
 * share and snapshot actions. PerfLogSheet loads `PerfLog.lines()` on the IO dispatcher and passes
 * them through `summarise` into a `PerfSummary` kept in Compose state. That state stays null until
 * the first load finishes, so the figures show placeholders until then. Share wraps the raw lines
 * with a header and hands them to a chooser. Snapshot writes a marker line, waits on PerfLog's
 * worker, then reloads so the marker appears.
 */
package com.galbemex.app.ui.features.about

import android.content.Intent
import android.os.SystemClock
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.util.PerfLog
import com.galbemex.app.ui.theme.ScoreboardNumerals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stacks a large value over a muted, possibly multi-line label.
 */
@Composable
internal fun Figure(value: String, label: String) {
    val c = LocalRedwinndColors.current
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = value, style = ScoreboardNumerals.Medium, color = c.textPrimary)
        Text(text = label, style = MaterialTheme.typography.bodySmall, color = c.textMuted)
    }
}

/** Summarises the raw log: jank count, jank causes by frequency, main-thread
 *  spikes and the latest frame sample. */
internal fun summarise(lines: List<String>): PerfSummary {
    // The spaces on both sides mean only a standalone JANK token counts, not one embedded in a
    // longer word.
    val janks = lines.filter { " JANK " in it }
    // Captures the text after "cause=" up to a space or '|'; JANK lines without a cause are
    // dropped, so the counts can sum to less than `janks`. For example, causes gc, gc, io become
    // [(gc, 2), (io, 1)].
    val causes = janks.mapNotNull { Regex("cause=([^ |]+)").find(it)?.groupValues?.get(1) }
        .groupingBy { it }.eachCount()
        .entries.sortedByDescending { it.value }.map { it.key to it.value }
    // `lastFrames` takes the newest FRAMES line's text after the token, or null when no line has
    // one.
    return PerfSummary(
        lines = lines,
        janks = janks.size,
        mainBusy = lines.count { " MAIN " in it },
        causes = causes,
        lastFrames = lines.lastOrNull { " FRAMES " in it }?.substringAfter(" FRAMES "),
    )
}
/**
 * Bottom sheet that shows a summary of the on-device perf log. Share sends the
 * log text itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PerfLogSheet(onDismiss: () -> Unit) {
    val c = LocalRedwinndColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Null means not loaded yet; it also keeps Share disabled.
    var summary by remember { mutableStateOf<PerfSummary?>(null) }

    // Parsing runs off the main thread, and the result is assigned back on the calling coroutine's
    // context, which recomposes the sheet.
    suspend fun reload() {
        summary = withContext(Dispatchers.IO) { summarise(PerfLog.lines()) }
    }
    // Keyed on Unit, so the log loads once each time the sheet enters composition.
    LaunchedEffect(Unit) { reload() }

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = c.surface) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            PerformanceWidget(modifier = Modifier)

            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // Shows a dash until the first load completes.
                Figure("${summary?.janks ?: "—"}", "frame stalls\nlast 24h")
                // Any MAIN count above zero reads "yes"; an unloaded summary reads "no".
                Figure(if ((summary?.mainBusy ?: 0) > 0) "yes" else "no",
                    "main thread\nbusy spikes")
            }
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
                Text("Last rendered rate",
                    style = MaterialTheme.typography.labelLarge, color = c.textPrimary)
                // The fallback covers both a summary not loaded yet and a log with no FRAMES line.
                Text(text = summary?.lastFrames ?: "(no frame sample captured yet — wait ~2 min)",
                    style = MaterialTheme.typography.bodySmall, color = c.textMuted)
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Shares the lines loaded at the last reload, not a fresh read of the log.
                Button(
                    onClick = {
                        val text = wrapLogForShare(summary?.lines.orEmpty())
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_SUBJECT, "Stormline performance log")
                            putExtra(Intent.EXTRA_TEXT, text)
                        }
                        context.startActivity(Intent.createChooser(intent, "Share performance log"))
                    },
                    enabled = summary?.lines?.isNotEmpty() == true,
                ) { Text("Share / send log to developer") }
                // The coroutine belongs to the sheet's scope, so it is cancelled if the sheet
                // leaves composition.
                OutlinedButton(
                    onClick = {
                        scope.launch(Dispatchers.IO) {
                            PerfLog.write("USER-SNAPSHOT user tapped capture a snapshot now")
                            // The write runs on PerfLog's worker; a hop through it lets the line land first.
                            withContext(PerfLog.worker.asCoroutineDispatcher()) { }
                            // Reloading after the hop picks up the marker line together with
                            // anything else written meanwhile.
                            reload()
                        }
                    },
                    modifier = Modifier.width(160.dp),
                ) { Text("Capture a snapshot now") }
            }
        }
    }
}

/** The context PerfLog stamps on each stall right now: screen, scrolling, work in flight, recent events. */
@Composable
internal fun PerformanceWidget(modifier: Modifier = Modifier) {
    // The context is read from the current uptime each time this composes; it is not part of the
    // reloaded summary.
    val c = LocalRedwinndColors.current
    Text(
        text = PerfLog.context(SystemClock.uptimeMillis()),
        style = MaterialTheme.typography.bodySmall,
        color = c.textMuted,
        modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp),
    )
}

/**
 * Puts a two-line header and a blank line before the log lines; an empty list yields only the
 * header.
 */
private fun wrapLogForShare(lines: List<String>): String =
    "Stormline performance / crash-scan log (perf_yyyyMMdd.log).\n" +
            "Paste to forum thread or attach. Local to this device — never auto-uploaded.\n\n" +
            lines.joinToString("\n")
