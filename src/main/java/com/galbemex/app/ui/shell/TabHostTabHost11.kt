package com.galbemex.app.ui.shell

import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseUser
import com.galbemex.app.data.model.FollowScreenshot
import com.galbemex.app.ui.features.academy.AcademyUiState
import com.galbemex.app.ui.features.academy.AcademyViewModel
import com.galbemex.app.ui.features.academy.`AcademyViewModel$startPaymentTracking$1`
import com.galbemex.app.ui.features.tournaments.EventRegistration
import com.galbemex.app.ui.features.tournaments.FollowShot
import com.galbemex.app.ui.features.tournaments.TournamentsUiState
import com.galbemex.app.ui.features.tournaments.TournamentsViewModel
import com.galbemex.app.ui.theme.MotionTokens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Coroutine bodies chosen by [classId]: lateral tab switch (0), academy payment start (1)
 * and follow screenshot upload (2).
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
     * Argument slots: amount goes to number, productId to composed, user to progress, metadata to
     * shown, and trackingLabel to leaving.
     */
    constructor(
        model: AcademyViewModel,
        amount: Int,
        productId: String,
        user: FirebaseUser,
        metadata: Map<*, *>,
        trackingLabel: String
    ) : this(1, model, amount, productId, user, metadata, trackingLabel)

    /**
     * Argument slots: index goes to number, model to composed, uri to progress, registration to
     * shown, and shot to leaving. state is null.
     */
    constructor(
        model: TournamentsViewModel,
        index: Int,
        uri: Uri,
        registration: EventRegistration,
        shot: FollowShot
    ) : this(2, null, index, model, uri, registration, shot)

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
            1 -> startPayment()
            else -> uploadFollowShot()
        }
    }

    private suspend fun switchTab() {
        val leavingIndex = leaving as ParcelableSnapshotMutableIntState
        @Suppress("UNCHECKED_CAST")
        val composedTabs = composed as SnapshotStateList<Int>
        val shownIndex = shown as ParcelableSnapshotMutableIntState
        val selected = (state as TabState).selected
        // The selected tab joins the composed list before the early return, so its content exists
        // even when no animation runs.
        if (!composedTabs.contains(selected)) {
            composedTabs.add(selected)
        }
        // Reselecting the shown tab does not animate.
        if (selected == shownIndex.intValue) return
        // leaving is set before shown so the graphics layer sees both indices as soon as the
        // transition starts.
        leavingIndex.intValue = shownIndex.intValue
        shownIndex.intValue = selected
        @Suppress("UNCHECKED_CAST")
        val animatable = progress as Animatable<Float, AnimationVector1D>
        // Progress restarts at 0 for every switch, and animateTo suspends until it reaches 1.
        animatable.snapTo(0f)
        animatable.animateTo(1f, MotionTokens.Spatial.LateralProgress)
        // Clearing leaving to -1 ends the transition. If the animation is cancelled, this line is
        // skipped and leaving is overwritten by the next switch.
        leavingIndex.intValue = -1
    }

    private suspend fun startPayment() {
        val model = state as AcademyViewModel
        val uiState = model._uiState
        // Enters the pending state, recording the amount as a Long, before the order is requested.
        uiState.value = AcademyUiState.`copy$default`(
            uiState.value as AcademyUiState,
            false, null, false, null, true, null, null, null, null, false, 0, false,
            number.toLong(), false, 12239
        )
        try {
            val userId = (progress as FirebaseUser).uid
            val result = model.paymentRepository.createOrder(
                composed as String, userId, "academy_subscription", shown as Map<*, *>
            )
            if (result.isSuccess) {
                val response = result.getOrNull()
                // Without an order id from the response, a time-based id such as "ACA_" followed
                // by the current milliseconds is used.
                val orderId = response?.orderId ?: ("ACA_" + System.currentTimeMillis())
                // A successful result with no UPI intent is shown as a gateway error.
                if (response != null && !response.upiIntent.isNullOrEmpty()) {
                    uiState.value = AcademyUiState.`copy$default`(
                        uiState.value as AcademyUiState,
                        false, null, false, null, false, null, response.upiIntent,
                        response.autoCheckUrl, orderId, true, 300, true, 0L, false, 4143
                    )
                    // Restart order status polling for the new order
                    val autoCheckUrl = response.autoCheckUrl
                    // The previous polling job is cancelled first, so only the latest order is
                    // polled.
                    model.pollingJob?.cancel()
                    @Suppress("UNCHECKED_CAST")
                    model.pollingJob = model.viewModelScope.launch(
                        block = `AcademyViewModel$startPaymentTracking$1`(
                            model, orderId, autoCheckUrl, leaving as String, number, null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    uiState.value = AcademyUiState.`copy$default`(
                        uiState.value as AcademyUiState,
                        false, null, false, null, false,
                        "Gateway failed to generate Native QR Intent.", null, null, null, false, 0,
                        false, 0L, false, 16335
                    )
                }
            } else {
                val message = result.exceptionOrNull()?.message ?: "Failed to create order"
                val shownMessage =
                    if (!message.contains("Invalid JSON") && !message.contains("No payment_url")) {
                        message
                    } else {
                        "Payment gateway is currently unavailable. Please try again later."
                    }
                uiState.value = AcademyUiState.`copy$default`(
                    uiState.value as AcademyUiState,
                    false, null, false, null, false, shownMessage, null, null, null, false, 0, false, 0L,
                    false, 16335
                )
            }
        } catch (e: Exception) {
            val message = e.message ?: "Failed to initiate payment"
            val shownMessage =
                if (!message.contains("Invalid JSON") && !message.contains("No payment_url")) {
                    message
                } else {
                    "Payment gateway is currently unavailable. Please try again later."
                }
            uiState.value = AcademyUiState.`copy$default`(
                uiState.value as AcademyUiState,
                false, null, false, null, false, shownMessage, null, null, null, false, 0, false, 0L,
                false, 16335
            )
        }
    }

    private suspend fun uploadFollowShot() {
        val index = number
        val model = composed as TournamentsViewModel
        val uri = progress as Uri
        val registration = shown as EventRegistration
        // Any upload failure is captured, so the shot entry is updated on both success and
        // failure.
        val result = runCatching {
            model.followProof.upload(uri, registration.eventId, index) as FollowScreenshot
        }
        val uiState = model._uiState
        val current = uiState.value as TournamentsUiState
        val followShots = (model._uiState.value as TournamentsUiState).followShots
        val previous = leaving as FollowShot
        val error = result.exceptionOrNull()
        val updated = if (error == null) {
            val screenshot = result.getOrThrow()
            // Both outcomes keep the local URI. Success clears the error, and failure keeps it so
            // the user can retry.
            FollowShot(screenshot.url, screenshot.fileId, previous.localUri, null, 24)
        } else {
            FollowShot(null, null, previous.localUri, error.message ?: "Upload failed. Tap to try again.", 11)
        }
        // Adding the pair replaces any existing entry for this index.
        uiState.value = TournamentsUiState.`copy$default`(
            current, null, null,
            followShots + Pair(index, updated), false, false, null, null, null,
            null, null, null, null, null, null, null, null, false, null, false, null, null, false, null,
            null, false, null, null, null, null, null, null, false, null, null, false, 0L, null, null,
            false, -5, 255
        )
        // The draft is saved after the state update, so it includes the new shot.
        model.saveFollowDraft()
    }
}
