package com.galbemex.app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Large display styles for live score digits, set in the Rajdhani family.
 * Apply them to a Text that represents the actual number.
 */
object ScoreboardNumerals {
    // Each line height sits 2–4sp above its font size (40/44, 26/28, 18/20, 14/16). Spacing
    // tightens as size grows: -0.5sp at 40sp, -0.2sp at 26sp, default at 18sp, +0.4sp at 14sp.
    val Hero = TextStyle(fontSize = 40.sp, fontWeight = FontWeight.Bold, fontFamily = RajdhaniFamily, letterSpacing = (-0.5).sp, lineHeight = 44.sp, lineHeightStyle = Trim)
    val Large = TextStyle(fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = RajdhaniFamily, letterSpacing = (-0.2).sp, lineHeight = 28.sp, lineHeightStyle = Trim)
    val Medium = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = RajdhaniFamily, lineHeight = 20.sp, lineHeightStyle = Trim)
    val Small = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = RajdhaniFamily, letterSpacing = 0.4.sp, lineHeight = 16.sp, lineHeightStyle = Trim)
}
