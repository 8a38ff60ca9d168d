/*
 * Manages an event-registration draft and uploads follow-proof screenshots for an event. Draft
 * loading and saving swallow every failure, so a caller only ever sees a draft or null. Upload
 * runs in a fixed order. First it decodes and re-encodes the picked image as WebP on the IO
 * dispatcher. Next it asks for a one-time media nonce. Only then does it post the multipart
 * upload. Problems in these steps surface as UploadException with a player-facing message, while
 * exceptions thrown by the API calls themselves propagate unwrapped.
 */
package com.galbemex.app.data.repository

import android.content.Context
import android.net.Uri
import com.galbemex.app.data.model.EventRegistrationDraftResponse
import com.galbemex.app.data.model.FollowScreenshot
import com.galbemex.app.data.model.IssueNonceRequest
import com.galbemex.app.data.model.SaveEventDraftRequest
import com.galbemex.app.data.remote.GalbeMexApi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

open class FollowProofRepository(
    private val api: GalbeMexApi,
    @param:ApplicationContext private val context: Context,
) {

    /** Server draft for this event, or null. A failed/missing draft is never fatal. */
    open suspend fun loadDraft(eventId: String): EventRegistrationDraftResponse? =
        runCatching { api.getEventDraft(eventId) }.getOrNull()
            ?.takeIf { it.isSuccessful }
            ?.body()

    /** Best-effort draft save; failures are ignored. */
    open suspend fun saveDraft(
        eventId: String,
        teamId: String?,
        selectedMemberIds: List<String>,
        step: Int,
        screenshots: List<FollowScreenshot>,
        followPlatform: String,
    ) {
        runCatching {
            // Screenshots are sent in ascending slot order, whatever order the caller passes.
            api.saveEventDraft(
                SaveEventDraftRequest(
                    eventId = eventId,
                    teamId = teamId,
                    selectedMemberIds = selectedMemberIds,
                    step = step,
                    screenshots = screenshots.sortedBy { it.slot },
                    followPlatform = followPlatform,
                ),
            )
        }
    }

    /**
     * Reads one screenshot and uploads it as a WebP file part, returning the
     * stored URL and file id.
     */
    open suspend fun upload(uri: Uri, eventId: String, index: Int): FollowScreenshot {
        // A null result covers both an unreadable URI and a failed decode or encode, so the two
        // cases share one message.
        val bytes = withContext(Dispatchers.IO) { loadImageBytes(uri) }
            ?: throw UploadException("That file isn't an image we can read. Pick a PNG, JPG or WebP screenshot.")

        // Media writes carry a fresh one-time nonce.
        val nonceResponse = api.issueActionNonce(IssueNonceRequest(MEDIA_ACTION_CLASS))
        // The upload cannot go ahead without a nonce, so an unsuccessful response or a missing
        // nonce aborts before any image bytes are sent.
        val nonce = nonceResponse.takeIf { it.isSuccessful }?.body()?.nonce
            ?: throw UploadException("Couldn't start the upload securely. Check your connection and try again.")

        // The part's file name is deterministic, so eventId "e1" with index 2 gives
        // "event_e1_slot_2.webp".
        val filePart = MultipartBody.Part.createFormData(
            "file",
            "event_${eventId}_slot_$index.webp",
            bytes.toRequestBody("image/webp".toMediaType()),
        )
        // The separate fileName field adds a millisecond timestamp, and requestId is a fresh UUID,
        // so two uploads of the same slot are still distinguishable.
        val response = api.uploadMedia(
            file = filePart,
            folder = ARTIFACT_CLASS.toRequestBody(PLAIN_TEXT),
            fileName = "event_${eventId}_slot_${index}_${System.currentTimeMillis()}"
                .toRequestBody(PLAIN_TEXT),
            requestId = UUID.randomUUID().toString().toRequestBody(PLAIN_TEXT),
            requestTimestamp = System.currentTimeMillis().toString().toRequestBody(PLAIN_TEXT),
            actionNonce = nonce.toRequestBody(PLAIN_TEXT),
        )
        val body = response.body()
        val url = body?.url?.trim()
        // A 2xx response whose url is missing, blank or only whitespace still counts as a failed
        // upload.
        if (!response.isSuccessful || url.isNullOrBlank()) {
            // The server's own error text wins; the status-code messages are only a fallback when
            // the body has none.
            throw UploadException(
                body?.error
                    ?: when (response.code()) {
                        413 -> "That screenshot is too large. Try a smaller one."
                        415 -> "That file isn't a supported image. Use PNG, JPG or WebP."
                        429 -> "Too many uploads at once. Wait a minute and try again."
                        else -> "Couldn't upload screenshot $index. Try again."
                    },
            )
        }
        // A blank fileId is stored as null, and the slot is the caller's index.
        return FollowScreenshot(slot = index, url = url, fileId = body?.fileId?.takeIf { it.isNotBlank() })
    }

    /**
     * Returns null on any exception from decoding or compression instead of throwing. API 28 and
     * above decode with ImageDecoder, and older versions fall back to MediaStore.
     */
    private fun loadImageBytes(uri: Uri): ByteArray? {
        return runCatching {
            val resolver = context.contentResolver
            val bitmap = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                android.graphics.ImageDecoder.decodeBitmap(
                    android.graphics.ImageDecoder.createSource(resolver, uri),
                )
            } else {
                @Suppress("DEPRECATION") android.provider.MediaStore.Images.Media.getBitmap(resolver, uri)
            } ?: return null
            // Re-encode as WebP to match the uploaded part's type.
            ByteArrayOutputStream().use { out ->
                @Suppress("DEPRECATION")
                bitmap.compress(android.graphics.Bitmap.CompressFormat.WEBP, 80, out)
                // Recycling here is safe because compress has already written the encoded bytes
                // into the stream.
                bitmap.recycle()
                out.toByteArray()
            }
        }.getOrNull()
    }

    /** An upload failure, with a message safe to show to a player. */
    class UploadException(message: String) : Exception(message)

    /**
     * These are the fixed strings sent with every upload: the nonce's action class, the target
     * folder and the media type for the text parts.
     */
    private companion object {
        const val MEDIA_ACTION_CLASS = "upload:image"
        const val ARTIFACT_CLASS = "event-screenshots"
        val PLAIN_TEXT = "text/plain".toMediaType()
    }
}
