package com.galbemex.app.ui.features.about

/** Parsed perf log snapshot shown by [PerfLogSheet]. */
internal data class PerfSummary(
    val lines: List<String>,
    /** JANK lines seen. */
    val janks: Int,
    val mainBusy: Int,
    /** Jank cause → count, most frequent first. */
    val causes: List<Pair<String, Int>>,
    val lastFrames: String?,
)
