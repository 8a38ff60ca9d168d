/*
 * Nonce request naming the action to authorise, which defaults to "payment:create" when not given.
 */
package com.galbemex.app.data.model

data class IssueNonceRequest(
    val action: String = "payment:create"
)
