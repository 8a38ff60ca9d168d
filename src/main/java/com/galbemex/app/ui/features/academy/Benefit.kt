/*
 * Pairs a vector icon with a title and body text, held together as one immutable value.
 */
package com.galbemex.app.ui.features.academy

import androidx.compose.ui.graphics.vector.ImageVector

data class Benefit(
  val icon: ImageVector,
  val title: String,
  val body: String,
)
