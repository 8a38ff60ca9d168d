package com.galbemex.app.ui.shell

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.galbemex.app.ui.components.LocalSyncForeground
import com.galbemex.app.ui.components.ScrollIdle
import com.galbemex.app.ui.theme.MotionTokens
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * Hosts the Home tabs: every tab once composed stays composed (with its own [TabLifecycle]); the
 * selected one is drawn on top, and a switch runs a short lateral slide and fade between the
 * leaving and the selected tab.
 */
@Composable
fun TabHost(tabState: TabState, tabCount: Int, content: @Composable (Int) -> Unit) {
    val composed = remember { mutableStateListOf(tabState.selected) }
    val shown = remember { mutableIntStateOf(tabState.selected) }
    // -1 while no transition runs.
    val leaving = remember { mutableIntStateOf(-1) }
    val progress = remember { Animatable(1f) }
    LaunchedEffect(tabState.selected) {
        val selected = tabState.selected
        // The selected tab joins the composed list before the early return, so its content exists
        // even when no animation runs.
        if (!composed.contains(selected)) composed.add(selected)
        // Reselecting the shown tab does not animate.
        if (selected == shown.intValue) return@LaunchedEffect
        // leaving is set before shown so the graphics layer sees both indices as soon as the
        // transition starts.
        leaving.intValue = shown.intValue
        shown.intValue = selected
        progress.snapTo(0f)
        progress.animateTo(1f, MotionTokens.Spatial.LateralProgress)
        // If the animation is cancelled, this is skipped and leaving is overwritten by the next switch.
        leaving.intValue = -1
    }
    val hostLifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(hostLifecycle) {
        // Background composing waits 2.5 s after start. Tabs already composed are skipped, and
        // later tabs follow at 300 ms gaps, each once the host is resumed and scrolling is idle.
        delay(2500L)
        for (index in 0 until tabCount) {
            if (!composed.contains(index)) {
                hostLifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.RESUMED) }
                ScrollIdle.awaitIdle()
                composed.add(index)
                delay(300L)
            }
        }
    }
    Layout(
        content = {
            composed.forEach { index ->
                key(index) {
                    Box(
                        Modifier.graphicsLayer {
                            val isTarget = index == shown.intValue
                            val isLeaving = index == leaving.intValue
                            // Tabs that are neither entering nor leaving keep their layer.
                            if (!isTarget && !isLeaving) return@graphicsLayer
                            if (leaving.intValue < 0) {
                                translationX = 0f
                                alpha = 1f
                            } else {
                                // Moving to a higher index slides the target in from the right
                                // and the leaving tab to the left, by a tenth of the width.
                                val p = progress.value
                                val dir = if (shown.intValue > leaving.intValue) 1f else -1f
                                val w = size.width * 0.1f
                                if (isTarget) {
                                    translationX = (1f - p) * dir * w
                                    alpha = ((p - 0.04f) / 0.96f).coerceIn(0f, 1f)
                                } else {
                                    translationX = -dir * w * p
                                    // The leaving tab is fully faded by progress 0.5.
                                    alpha = (1f - p / 0.5f).coerceIn(0f, 1f)
                                }
                            }
                        },
                    ) {
                        TabLifecycle(index == shown.intValue) { content(index) }
                    }
                }
            }
        },
    ) { measurables, constraints ->
        // Every tab is measured with the same constraints and the layout fills the maximum size.
        val placeables = measurables.map { it.measure(constraints) }
        layout(constraints.maxWidth, constraints.maxHeight) {
            placeables.forEachIndexed { i, placeable ->
                val k = composed.getOrNull(i)
                // The shown tab draws over the leaving one; tabs matching neither are not placed.
                if (k == shown.intValue) placeable.place(0, 0, 1f)
                else if (k == leaving.intValue) placeable.place(0, 0, 0f)
            }
        }
    }
}

/**
 * Gives a tab its own lifecycle, following the host's and capped at STARTED unless [isOnTop];
 * only a tab on top lets its [com.galbemex.app.ui.components.AutoSync] loops run.
 */
@Composable
fun TabLifecycle(isOnTop: Boolean, content: @Composable () -> Unit) {
    val host = LocalLifecycleOwner.current
    val tab = remember { TabLifecycleOwner() }
    DisposableEffect(host, isOnTop) {
        val observer = TabHostLambda8(tab, isOnTop)
        host.lifecycle.addObserver(observer)
        onDispose { host.lifecycle.removeObserver(observer) }
    }
    DisposableEffect(tab) {
        onDispose {
            // LifecycleRegistry rejects moving an INITIALIZED lifecycle straight to DESTROYED.
            if (tab.registry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                tab.registry.currentState = Lifecycle.State.DESTROYED
            }
        }
    }
    CompositionLocalProvider(LocalLifecycleOwner provides tab, LocalSyncForeground provides isOnTop) { content() }
}
