/*
 * Runs one of two suspend bodies by classId, with inputs packed into six untyped slots whose
 * meaning depends on the case. The tab switch updates the composed list and the shown and leaving
 * indices, then drives the progress animatable from 0 to 1. The upload sends a screenshot, turns
 * success or failure into a FollowShot, writes it into the view model's UI state and saves the
 * draft. Id 0 runs the tab switch, and every other id runs the upload.
 */
package com.galbemex.app.ui.shell

import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galbemex.app.data.model.FollowScreenshot
import com.galbemex.app.ui.features.tournaments.EventRegistration
import com.galbemex.app.ui.features.tournaments.FollowShot
import com.galbemex.app.ui.features.tournaments.TournamentsUiState
import com.galbemex.app.ui.features.tournaments.TournamentsViewModel
import com.galbemex.app.ui.theme.MotionTokens
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies chosen by [classId]: lateral tab switch (0) and follow screenshot upload (2).
 * The academy payment start (1) is AcademyViewModel.startPayment.
 */
class TabHostTabHost11 private constructor(
    private val classId: Int,
    private val state: Any?,
    private val number: Int,
    private val composed: Any?,
    private val progress: Any?,
    private val shown: Any?,
    private val leaving: Any?
) : suspend (CoroutineScope) -> Unit {

    /**
     * model, uri, registration and shot fill the composed, progress, shown and leaving slots;
     * index goes into number.
     */
    constructor(
        model: TournamentsViewModel,
        index: Int,
        uri: Uri,
        registration: EventRegistration,
        shot: FollowShot
    ) : this(2, null, index, model, uri, registration, shot)

    /**
     * number is unused on this path and set to 0.
     */
    constructor(
        state: TabState,
        composed: SnapshotStateList<Int>,
        progress: Animatable<Float, AnimationVector1D>,
        shown: ParcelableSnapshotMutableIntState,
        leaving: ParcelableSnapshotMutableIntState
    ) : this(0, state, 0, composed, progress, shown, leaving)

    override suspend fun invoke(p1: CoroutineScope) {
        when (classId) {
            0 -> switchTab()
            else -> uploadFollowShot()
        }
    }

    private suspend fun switchTab() {
        val leavingIndex = leaving as ParcelableSnapshotMutableIntState
        @Suppress("UNCHECKED_CAST")
        val composedTabs = composed as SnapshotStateList<Int>
        val shownIndex = shown as ParcelableSnapshotMutableIntState
        val selected = (state as TabState).selected
        // Adds the selected tab to the composed list, so it is composed even if the background
        // pass has not reached it yet.
        if (!composedTabs.contains(selected)) {
            composedTabs.add(selected)
        }
        // The list is updated before this early return, so a tab that is already shown is still
        // marked as composed.
        if (selected == shownIndex.intValue) return
        // leaving is written before shown, so readers see the old index as leaving while the new
        // one becomes the target.
        leavingIndex.intValue = shownIndex.intValue
        shownIndex.intValue = selected
        @Suppress("UNCHECKED_CAST")
        val animatable = progress as Animatable<Float, AnimationVector1D>
        // Snapping to 0 restarts the animation from its beginning, even if a previous switch was
        // still mid-way.
        animatable.snapTo(0f)
        animatable.animateTo(1f, MotionTokens.Spatial.LateralProgress)
        // This line runs only after animateTo completes. A cancelled animation throws before
        // reaching it.
        leavingIndex.intValue = -1
    }

    private suspend fun uploadFollowShot() {
        val index = number
        val model = composed as TournamentsViewModel
        val uri = progress as Uri
        val registration = shown as EventRegistration
        // runCatching also catches cancellation; the check below rethrows it so the coroutine
        // still cancels.
        val result = runCatching {
            model.followProof.upload(uri, registration.eventId, index) as FollowScreenshot
        }
        val uiState = model._uiState
        val current = uiState.value as TournamentsUiState
        // The state is read after the upload finishes, so the copy starts from the latest
        // followShots.
        val followShots = (model._uiState.value as TournamentsUiState).followShots
        val previous = leaving as FollowShot
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        // On success the URL and file id are taken from the returned screenshot. On failure they
        // stay null and the message falls back to a fixed prompt. Both outcomes keep the previous
        // localUri.
        val updated = if (error == null) {
            val screenshot = result.getOrThrow()
            FollowShot(screenshot.url, screenshot.fileId, previous.localUri, null, 24)
        } else {
            FollowShot(null, null, previous.localUri, error.message ?: "Upload failed. Tap to try again.", 11)
        }
        // The copy changes followShots, placing updated under index alongside the existing shots.
        uiState.value = TournamentsUiState.`copy$default`(
            current, null, null,
            followShots + Pair(index, updated), false, false, null, null, null,
            null, null, null, null, null, null, null, null, false, null, false, null, null, false, null,
            null, false, null, null, null, null, null, null, false, null, null, false, 0L, null, null,
            false, -5, 255
        )
        // The draft is saved after the state write, so it includes this upload's result.
        model.saveFollowDraft()
    }
}
