package com.galbemex.app.ui.features.academy

import android.net.Uri

import com.galbemex.app.ui.features.tournaments.EventRegistration
import com.galbemex.app.ui.features.tournaments.FollowShot
import com.galbemex.app.ui.features.tournaments.TournamentsViewModel

import kotlinx.coroutines.CancellationException

/**
 * Uploads the follow screenshot picked for slot [index] right away and records
 * the result in the UI state's followShots. A failure becomes a retryable
 * per-entry error that keeps the picked image.
 */
internal suspend fun TournamentsViewModel.uploadFollowShot(
        index: Int, uri: Uri, reg: EventRegistration,
    ) {
        val result = runCatching { followProof.upload(uri, reg.eventId, index) }
            .onFailure { if (it is CancellationException) throw it }
        val next = _uiState.value.followShots.toMutableMap()
        next[index] = result.fold(
            onSuccess = { FollowShot(url = it.url, fileId = it.fileId, localUri = uri.toString()) },
            onFailure = {
                FollowShot(localUri = uri.toString(), error = it.message ?: "Upload failed. Tap to try again.")
            },
        )
        _uiState.value = _uiState.value.copy(followShots = next)
}
