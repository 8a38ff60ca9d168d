/*
 * Holds three Compose snapshot-backed properties, so reads during composition recompose when they
 * change; progress starts null, flags false.
 */
package com.galbemex.app.ui.components.loader

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

public class BrandLoaderState {

    public var ready: Boolean by mutableStateOf(false)

    public var progress: Float? by mutableStateOf(null)

    public var finished: Boolean by mutableStateOf(false)
}
