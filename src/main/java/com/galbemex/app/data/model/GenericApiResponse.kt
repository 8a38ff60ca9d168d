package com.galbemex.app.data.model

/** Loose envelope: a success flag with an optional message/error string. */
data class GenericApiResponse(
    val success: Boolean = false,
    val message: String? = null,
    val error: String? = null
)
