/*
 * Action result carrying a success flag, error text and code, each possibly null.
 */
package com.galbemex.app.data.model

data class GenericActionResponse(
    val success: Boolean?,
    val error: String?,
    val code: String?
)
