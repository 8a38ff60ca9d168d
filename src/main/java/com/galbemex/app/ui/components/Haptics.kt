package com.galbemex.app.ui.components

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

/** Deliberate, consistent haptics keyed to semantic moments. */
class Haptics(private val feedback: HapticFeedback) {
    /** Subtle tick — toggles, opening, selection changes. */
    fun select() = play(HapticFeedbackType.SegmentTick)
    /** Medium confirm — a save/submit went through. */
    fun success() = play(HapticFeedbackType.Confirm)
    /** Distinct cue that something was rejected/failed. */
    fun failure() = play(HapticFeedbackType.Reject)

    // `performHapticFeedback` is a cosmetic vibration that can throw where haptics
    // aren't supported; any such failure is ignored.
    private fun play(type: HapticFeedbackType) {
        // Catches Throwable, so errors as well as exceptions from the call never reach the caller.
        try {
            feedback.performHapticFeedback(type)
        } catch (e: Throwable) {
            // No supported haptic on this platform — ignore the cosmetic feedback.
        }
    }
}
