/*
 * Bundles the loader's timing values, wordmark text and visibility, and colours into one immutable
 * value with defaults.
 */
package com.galbemex.app.ui.components.loader

public data class LoaderConfig(

    val intro: Float = 1.15f,

    val gust: Float = 1.0f,

    val rest: Float = 0.4f,

    val exit: Float = 0.78f,

    val maxHold: Float = 8f,

    val hold: Float = 0.12f,

    val showWordmark: Boolean = true,

    val wordmark: String = "NOVAGALE",

    val colors: LoaderColors = LoaderColors(),
)
