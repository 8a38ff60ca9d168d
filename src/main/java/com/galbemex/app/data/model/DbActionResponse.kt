/*
 * Reports success or failure; result and error both default to null when left out.
 */
package com.galbemex.app.data.model

data class DbActionResponse(
    val success: Boolean,
    val result: Any? = null,
    val error: String? = null
)
