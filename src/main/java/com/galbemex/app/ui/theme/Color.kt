package com.galbemex.app.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/*
 * The app palettes for light and dark mode.
 */

/** Brand red, used as the primary colour. */
val BrandRed = Color(4292225064L)

// In the dark palette PrizeGold is prize, prizeFill and slotFilling. In the light palette it is
// only prizeFill.
private val PrizeGold = Color(4294231088L)
// DeepRed is light-mode primaryText and payoutNegative.
private val DeepRed = Color(4289863198L)
// Ember is dark-mode primaryText, live, payoutNegative and dockIconActive.
private val Ember = Color(4294074712L)
// DeepGold is light-mode prize and slotFilling.
private val DeepGold = Color(4287261184L)

/** Dark-mode palette. */
val RedwinndDarkColors = RedwinndColors(
    Color(4278650634L),
    Color(4279374358L),
    Color(4279900704L),
    Color(4279045393L),
    Color(4280690222L),
    Color(4282006086L),
    BrandRed,
    Color(4294967295L),
    Ember,
    Color(4294308851L),
    Color(4291017148L),
    Color(4288319641L),
    PrizeGold,
    PrizeGold,
    Color(4281236819L),
    PrizeGold,
    Color(4285229942L),
    Color(4280558636L),
    Ember,
    Color(4282242700L),
    Ember,
    Color(4061336861L),
    Color(4178251027L),
    Color(956301311),
    Color(4287139486L),
    Ember,
    true,
)

/** Light-mode palette. */
val RedwinndLightColors = RedwinndColors(
    Color(4294966009L),
    Color(4294967295L),
    Color(4294964466L),
    Color(4294701294L),
    Color(4293713116L),
    Color(4292461250L),
    BrandRed,
    Color(4294967295L),
    DeepRed,
    Color(4281147167L),
    Color(4284238410L),
    Color(4286211943L),
    DeepGold,
    PrizeGold,
    Color(4280183618L),
    DeepGold,
    Color(4288318604L),
    Color(4293977316L),
    BrandRed,
    Color(4279400783L),
    DeepRed,
    Color(4211081215L),
    Color(4160745452L),
    Color(606936863),
    Color(4288318604L),
    BrandRed,
    false,
)

/** Palette for the current mode; defaults to the dark palette. */
val LocalRedwinndColors = staticCompositionLocalOf { RedwinndDarkColors }
