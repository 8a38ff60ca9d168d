package com.galbemex.app.ui.components.loader

import kotlin.math.pow

internal object Ease {
    /**
     * NaN fails both comparisons and is returned unchanged.
     */
    fun clamp(v: Float): Float = if (v < 0f) 0f else if (v > 1f) 1f else v

    // Quadratic ease-in-out.
    fun p2io(t: Float): Float =
        if (t < 0.5f) 2f * t * t else (1f - ((-2f * t + 2f).pow(2) / 2f))

    // Cubic ease-in-out.
    fun p3io(t: Float): Float =
        if (t < 0.5f) 4f * t * t * t else (1f - ((-2f * t + 2f).pow(3) / 2f))

    // Progress of x through the segment that begins at start and lasts length, clamped to 0..1.
    fun seg(x: Float, start: Float, length: Float): Float =
        clamp((x - start) / length)
}
