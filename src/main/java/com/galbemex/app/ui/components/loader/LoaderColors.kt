package com.galbemex.app.ui.components.loader

import androidx.compose.ui.graphics.Color

/**
 * Six Compose colors for the loader. Every instance gets the same six constants by default, so
 * any two default instances compare equal and share a hash code.
 */
data class LoaderColors(
    val crimson: Color = Color(4292225064L),
    val ember: Color = Color(4294074712L),
    val deep: Color = Color(4287501600L),
    val gold: Color = Color(4294231088L),
    val inkOnDark: Color = Color(4294175197L),
    val inkOnLight: Color = Color(4279897872L),
)
