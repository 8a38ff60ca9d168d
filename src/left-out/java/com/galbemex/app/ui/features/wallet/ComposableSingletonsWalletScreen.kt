/*
 * Two composable lambdas are built once as object fields and then shared. The first runs case 0 of
 * ComposableSingletonsWalletScreenLambda1, which draws a bold "Close" label.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.runtime.internal.ComposableLambdaImpl
import kotlin.coroutines.`CombinedContext$$ExternalSyntheticLambda0`

object ComposableSingletonsWalletScreenKt {
    val `lambda-606117455`: ComposableLambdaImpl =
        ComposableLambdaImpl(
            ComposableSingletonsWalletScreenLambda1(0),
            false,
            606117455
        )

    val `lambda-1664500934`: ComposableLambdaImpl =
        ComposableLambdaImpl(
            `CombinedContext$$ExternalSyntheticLambda0`(25),
            false,
            -1664500934
        )
}
