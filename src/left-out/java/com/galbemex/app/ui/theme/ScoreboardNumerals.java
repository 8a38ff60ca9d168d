/*
 * Builds four numeric text styles once, in the static initializer that runs when the class is
 * first used. All four share the family and line-height trimming taken from TypeKt, and they
 * differ only in size, line height, weight and letter spacing.
 */
package com.galbemex.app.ui.theme;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontListFontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.unit.DpKt;

/**
 * Large display styles for live score digits, set in the Rajdhani family.
 * Apply them to a Text that represents the actual number.
 */
public abstract class ScoreboardNumerals {
    /**
     * The largest style is Hero, with 40sp digits on 44sp lines.
     */
    public static final TextStyle Hero;
    
    public static final TextStyle Large;
    
    public static final TextStyle Medium;
    
    public static final TextStyle Small;

    static {
        // The family and trim style are read once and passed to every constructor, so changing
        // them here restyles all four sizes.
        FontListFontFamily family = TypeKt.RajdhaniFamily;
        FontWeight boldWeight = FontWeight.Bold;
        long heroFontSize = DpKt.getSp(40);
        // Each line height is 2sp above its font size, except Hero's, which is 4sp above.
        long heroLineHeight = DpKt.getSp(44);
        long heroLetterSpacing = DpKt.getSp(-0.5);
        LineHeightStyle lineHeightStyle = TypeKt.Trim;
        Hero = new TextStyle(0L, heroFontSize, boldWeight, family, heroLetterSpacing, 0L, 0, heroLineHeight, lineHeightStyle, 15597401);
        long largeFontSize = DpKt.getSp(26);
        long largeLineHeight = DpKt.getSp(28);
        long largeLetterSpacing = DpKt.getSp(-0.2);
        Large = new TextStyle(0L, largeFontSize, boldWeight, family, largeLetterSpacing, 0L, 0, largeLineHeight, lineHeightStyle, 15597401);
        // Medium and Small switch from bold to semi-bold.
        FontWeight semiBoldWeight = FontWeight.SemiBold;
        long mediumFontSize = DpKt.getSp(18);
        long mediumLineHeight = DpKt.getSp(20);
        // Medium keeps the default letter spacing, hence the different mask
        Medium = new TextStyle(0L, mediumFontSize, semiBoldWeight, family, 0L, 0L, 0, mediumLineHeight, lineHeightStyle, 15597529);
        long smallFontSize = DpKt.getSp(14);
        long smallLineHeight = DpKt.getSp(16);
        // Small is the only style with positive letter spacing, 0.4sp, against Hero's -0.5sp and
        // Large's -0.2sp.
        long smallLetterSpacing = DpKt.getSp(0.4);
        Small = new TextStyle(0L, smallFontSize, semiBoldWeight, family, smallLetterSpacing, 0L, 0, smallLineHeight, lineHeightStyle, 15597401);
    }
}
