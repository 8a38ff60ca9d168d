/*
 * Carries a single delivery identifier as a string and holds no other data.
 */
package com.galbemex.app.data.model

data class DeliveryOpenedRequest(
    val deliveryId: String
)
