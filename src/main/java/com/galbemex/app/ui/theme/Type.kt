package com.galbemex.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import com.galbemex.app.R

/** The Rajdhani family the brand type is set in. */
val RajdhaniFamily = FontFamily(
    Font(R.font.rajdhani_regular, FontWeight.Normal),
    Font(R.font.rajdhani_bold, FontWeight.Bold),
)

/** Line height trimmed at both ends, so digits sit centred in their line box. */
val Trim = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.Both)

/** Material type scale of the app. */
val Typography = Typography()
