/*
 * Wraps one token string; Gson keys it by its property name.
 */
package com.galbemex.app.data.model

data class FcmTokenRequest(
    val token: String
)
