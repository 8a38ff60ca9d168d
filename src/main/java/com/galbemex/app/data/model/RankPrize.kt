/*
 * Pairs a rank with a prize amount; both default to zero.
 */
package com.galbemex.app.data.model

data class RankPrize(
    val rank: Int = 0,
    val amount: Long = 0
)
