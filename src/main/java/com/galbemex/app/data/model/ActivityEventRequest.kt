/*
 * Batches activity events into one body under the JSON key events.
 */
package com.galbemex.app.data.model

import com.google.gson.annotations.SerializedName

data class ActivityEventRequest(
    @SerializedName("events") val events: List<ActivityEventDto>
)
