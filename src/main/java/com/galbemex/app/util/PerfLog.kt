package com.galbemex.app.util

import android.app.Application
import android.os.Build
import android.os.Debug
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.FrameMetrics
import android.view.Window
import com.galbemex.app.MainActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.ArrayDeque

/**
 * Always-on performance log written on the device.
 *
 * It records:
 *  1. Main-thread messages that run long, with the runnable's class name
 *     (Looper.setMessageLogging).
 *  2. Slow frames and which phase their time went to (FrameMetrics API).
 *  3. The context each stall happened in - screen, scrolling state, work in
 *     flight and the last few events before it.
 *  4. GC activity between itemised frames.
 *
 * All file IO happens on a private background HandlerThread, and failures
 * are swallowed. Lines go to files/perf/perf.0.log (rotated into perf.1.log)
 * and are mirrored to logcat tag RWPerf.
 */
object PerfLog {

    /** A main-thread stall must be at least this long to be recorded. */
    const val STALL_MS = 32L

    /** Dispatches whose text contains this are not logged as stalls. */
    private const val IGNORED_MSG = "Choreographer"

    @Volatile var started = false
    @Volatile var dir: File? = null
    lateinit var worker: Handler
    /**
     * -1 means the line count of perf.0.log is not known yet; the first posted write reads it from
     * the file.
     */
    var linesInCurrent = -1

    // Current UI context, set by the rest of the app.
    @Volatile var screen = "-"
    @Volatile var section = ""
    @Volatile var scrolling = false

    // In-flight work, keyed by tag, with start times (uptime ms).
    val inFlight = ConcurrentHashMap<String, Long>()

    // A short, time-stamped history of what the user/app did just before the
    // present moment, shown next to each stall.
    private class Event(val at: Long, val text: String)
    private val recent = ArrayDeque<Event>()

    /**
     * Used only inside blocks posted to the single worker thread, which run one at a time.
     */
    private val stamp = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US)

    // GC counters, so a stall can say "gc+12 (480ms)".
    private data class Gc(val count: Long, val timeMs: Long)

    /**
     * A missing or non-numeric stat makes toLong throw; null then means "no reading" to callers.
     */
    private fun gcNow(): Gc? = try {
        Gc(Debug.getRuntimeStat("art.gc.gc-count").toLong(),
            Debug.getRuntimeStat("art.gc.gc-time").toLong())
    } catch (_: Throwable) { null }

    /** Note something the user or app did (tap, navigate, refresh). */
    fun event(text: String) {
        val now = SystemClock.uptimeMillis()
        synchronized(recent) {
            recent.addLast(Event(now, text))
            // Only the newest 24 events are kept. The stall context shows at most the last 8 from
            // the past 3 seconds.
            while (recent.size > 24) recent.removeFirst()
        }
    }

    /**
     * now is uptime ms, e.g. "screen=Home/news scrolling running=[feed 120ms] before=[-200ms
     * tap]".
     */
    fun context(now: Long): String {
        val parts = mutableListOf("screen=$screen" + if (section.isNotBlank()) "/$section" else "")
        if (scrolling) parts += "scrolling"
        val running = inFlight.entries
            .map { "${it.key} ${now - it.value}ms" }
        if (running.isNotEmpty()) parts += "running=[${running.joinToString(", ")}]"
        val before = synchronized(recent) {
            recent.filter { now - it.at <= 3_000 }
                .map { "-${now - it.at}ms ${it.text}" }
        }
        // recent is oldest first, so takeLast keeps the events closest to the stall.
        if (before.isNotEmpty()) parts += "before=[${before.takeLast(8).joinToString("; ")}]"
        return parts.joinToString(" ")
    }

    fun init(app: Application) {
        // Later calls return here and do nothing.
        if (started) return
        started = true

        val file = File(app.filesDir, "perf").apply { mkdirs() }
        dir = file
        val thread = HandlerThread("perf-log").apply { start() }
        worker = Handler(thread.looper)

        val version = try {
            app.packageManager.getPackageInfo(app.packageName, 0).versionName
        } catch (_: Throwable) { null }
        write(
            "START ${Build.MANUFACTURER} ${Build.MODEL}, " +
                "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT}), app $version"
        )

        // Pair ">>>>> Dispatching" with "<<<<< Finished" to learn how long the
        // message took. The dispatch half only records the time and the line.
        var startedAt = 0L
        // Both vars are only touched by the printer, which the main looper calls on the main
        // thread.
        var startedWhat: String? = null
        Looper.getMainLooper().setMessageLogging { line ->
            when {
                line.startsWith(">>>>>") -> {
                    startedAt = SystemClock.uptimeMillis()
                    startedWhat = line
                }
                // A finish line with no recorded dispatch, such as one for a message already
                // running when logging was installed, is ignored. Resetting to 0 below also
                // ignores a repeated finish.
                line.startsWith("<<<<<") && startedAt != 0L -> {
                    val duration = SystemClock.uptimeMillis() - startedAt
                    val what = startedWhat
                    startedAt = 0L
                    // Choreographer dispatches are frame work, which FrameWatcher reports as JANK
                    // lines.
                    if (duration >= STALL_MS && what != null && !what.contains(IGNORED_MSG)) {
                        val now = SystemClock.uptimeMillis()
                        // Drop object hash codes so identical runnables read the same.
                        val label = Regex("@[0-9a-f]{5,}")
                            .replace(what.removePrefix(">>>>> Dispatching to "), "")
                        // Labels are cut to 220 chars to keep lines short.
                        write("MAIN busy ${duration}ms by ${label.take(220)} | ${context(now)}")
                    }
                }
            }
        }
    }

    /**
     * Counts slow frames per 30-second window and itemises big frames with
     * the phase their time went to.
     */
    class FrameWatcher(
        private val activity: MainActivity,
        refreshRate: Float,
    ) : Window.OnFrameMetricsAvailableListener {
        private var windowStart = SystemClock.uptimeMillis()
        private var frames = 0
        private var missed = 0   // over 2x frame budget
        private var big = 0      // over 2.5x budget, at least 32ms
        private var frozen = 0   // over 700ms
        private var worst = 0f

        // At most four big frames are itemised per second; the rest are only
        // counted. The FRAMES line always goes out.
        private var linesThisSecond = 0
        /**
         * 0 makes the first big frame always open a new one-second slot.
         */
        private var secondStart = 0L
        private var suppressed = 0

        // Last observed GC counters.
        private var lastGc: Gc? = gcNow()

        // Frame budget in ms; recomputed each window from the current refresh rate.
        private var budgetMs = 1000f / refreshRate

        override fun onFrameMetricsAvailable(
            window: Window, m: FrameMetrics, droppedCount: Int,
        ) {
            // Metrics are in nanoseconds; this converts to ms.
            val total = m.getMetric(FrameMetrics.TOTAL_DURATION) / 1_000_000f
            // The first-draw frame is left out of every count.
            if (m.getMetric(FrameMetrics.FIRST_DRAW_FRAME) == 1L) return

            frames++
            if (total > budgetMs * 2) missed++
            if (total > 700) frozen++
            if (total > worst) worst = total

            val now = SystemClock.uptimeMillis()
            // Threshold is 2.5x the current budget, floored at 32ms.
            val cap = maxOf(budgetMs * 2.5f, STALL_MS.toFloat())
            if (total >= cap) {
                big++
                if (now - secondStart > 1000) {
                    secondStart = now
                    linesThisSecond = 0
                }
                if (linesThisSecond < 4) {
                    linesThisSecond++

                    // Where the frame's time went, per phase (ms).
                    val phases = linkedMapOf(
                        "busy-before" to m.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION) / 1_000_000f,
                        "input" to m.getMetric(FrameMetrics.INPUT_HANDLING_DURATION) / 1_000_000f,
                        "anim+recompose" to m.getMetric(FrameMetrics.ANIMATION_DURATION) / 1_000_000f,
                        "measure/layout" to m.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION) / 1_000_000f,
                        "draw" to m.getMetric(FrameMetrics.DRAW_DURATION) / 1_000_000f,
                        "sync/upload" to m.getMetric(FrameMetrics.SYNC_DURATION) / 1_000_000f,
                        "gpu-commands" to (m.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION) / 1_000_000f +
                            m.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION) / 1_000_000f),
                    )
                    // GPU time is only available from Android 12 (API 31).
                    if (Build.VERSION.SDK_INT >= 31) {
                        phases["gpu"] =
                            m.getMetric(FrameMetrics.GPU_DURATION) / 1_000_000f
                    }
                    // phases always holds at least seven entries, so the max is never null.
                    val worstPhase = phases.maxByOrNull { it.value }!!
                    // GC delta since the last itemised frame; only reported
                    // when the count went up.
                    val gc = gcNow()
                    val prev = lastGc
                    val gcPart = if (gc != null && prev != null && gc.count > prev.count) {
                        " gc+${gc.count - prev.count} (${gc.timeMs - prev.timeMs}ms)"
                    } else ""
                    // A failed read keeps the old counters, so the next delta reaches back to the
                    // last good reading.
                    lastGc = gc ?: lastGc
                    write(buildString {
                    // e.g. "JANK 52ms (frame 16.7ms) cause=draw gc+2 (30ms) | busy-before 1 input
                    // 0 ... | screen=Home".
                    append("JANK ").append("%.0f".format(Locale.US, total))
                    // The budget used is printed alongside the measurement so
                    // every line can be read on its own.
                    append("ms (frame ").append("%.1f".format(Locale.US, budgetMs)).append("ms)")
                    append(" cause=").append(worstPhase.key).append(gcPart)
                    append(" | ")
                    append(phases.entries.joinToString(" ") { "${it.key} ${"%.0f".format(Locale.US, it.value)}" })
                    append(" | ").append(context(now))
                    })
                } else suppressed++
            }

            // The window is only checked when a frame arrives, so after idle time it can be longer
            // than 30s. The printed seconds are the real span.
            val windowMs = now - windowStart
            if (windowMs >= 30_000) {
                // e.g. 45 missed of 1800 frames gives 2.5%.
                val pct = if (frames > 0) 100f * missed / frames else 0f
                write(
                    "FRAMES ${windowMs / 1000}s screen=$screen frames=$frames missed=$missed " +
                        "(${"%.1f".format(Locale.US, pct)}%) big=$big " +
                        "frozen=$frozen worst=${"%.0f".format(Locale.US, worst)}ms" +
                        (if (suppressed > 0) " (+$suppressed big frames not itemised)" else "") +
                        if (droppedCount > 0) " metrics-dropped=$droppedCount" else ""
                )
                windowStart = now
                // The per-second limiter and lastGc carry over into the next window.
                frames = 0; missed = 0; big = 0; frozen = 0; worst = 0f
                suppressed = 0

                // Re-read the refresh rate every window so the budget follows
                // the display's current rate.
                val hz = try {
                    if (Build.VERSION.SDK_INT >= 30) activity.display?.refreshRate
                    else activity.windowManager.defaultDisplay.refreshRate
                } catch (_: Throwable) { null }
                // An unreadable or zero rate leaves the previous budget in place and avoids
                // dividing by zero.
                if (hz != null && hz > 1f) {
                    budgetMs = 1000f / hz
                }
            }
        }
    }

    /** Lines per file before perf.0.log is rotated into perf.1.log. */
    private const val MAX_LINES = 200

    /** File IO only ever runs on the [worker] thread, never on the caller's. */
    fun write(line: String) {
        // Lines written before init are dropped.
        if (!started) return
        // Take the timestamp now, format it on the worker thread.
        val at = System.currentTimeMillis()
        worker.post {
            val logDir = dir ?: return@post
            val current = File(logDir, "perf.0.log")
            // After a restart, counting resumes from the existing file instead of starting a fresh
            // 200.
            if (linesInCurrent < 0) {
                linesInCurrent = try { if (current.exists()) current.readLines().size else 0 }
                catch (_: Throwable) { 0 }
            }
            // At most two files are kept, up to 400 lines. The old perf.1.log is removed first so
            // the rename has a free target.
            if (linesInCurrent >= MAX_LINES) {
                val previous = File(logDir, "perf.1.log")
                previous.delete()
                current.renameTo(previous)
                linesInCurrent = 0
            }
            try {
                current.appendText("${stamp.format(Date(at))} $line\n")
                // Counted only when the append succeeded.
                linesInCurrent++
            } catch (_: Throwable) { /* never let diagnostics break the app */ }
            // The logcat copy is still written when the file append fails.
            Log.i("RWPerf", line)
        }
    }

    /** Lines of both log files, oldest file first. Files that cannot be read are skipped. */
    fun lines(): List<String> {
        val logDir = dir ?: return emptyList()
        return listOf(File(logDir, "perf.1.log"), File(logDir, "perf.0.log"))
            .filter { it.exists() }
            .flatMap { f -> try { f.readLines() } catch (_: Throwable) { emptyList() } }
    }
}
