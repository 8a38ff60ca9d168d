/*
 * Builds two immutable colour palettes once at class load and exposes the current one through a
 * composition local whose default is the dark palette. Each argument is a packed ARGB value turned
 * into a Compose colour, and a few shared locals are reused across roles and across both palettes.
 */
package com.galbemex.app.ui.theme;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

/**
 * The app palettes for light and dark mode.
 */
public abstract class ColorKt {

  /** Brand red, used as the primary colour. */
  public static final long BrandRed;

  /** Light-mode palette. */
  public static final RedwinndColors RedwinndLightColors;

  /** Dark-mode palette. */
  public static final RedwinndColors RedwinndDarkColors;

  /** Palette for the current mode; defaults to the dark palette. */
  public static final StaticProvidableCompositionLocal LocalRedwinndColors;

  static {
    // BrandRed is assigned first because both palettes pass it as primary, and the light palette
    // also uses it for live and dockIconActive.
    BrandRed = androidx.compose.ui.graphics.ColorKt.Color(4292225064L);
    // l is shared: the dark palette uses it for prize, prizeFill and slotFilling, and the light
    // palette for prizeFill; l3 fills four dark roles, and l2 and l4 fill two light roles each.
    final long l = androidx.compose.ui.graphics.ColorKt.Color(4294231088L);
    final long l2 = androidx.compose.ui.graphics.ColorKt.Color(4289863198L);
    final long l3 = androidx.compose.ui.graphics.ColorKt.Color(4294074712L);
    final long l4 = androidx.compose.ui.graphics.ColorKt.Color(4287261184L);
    // Arguments bind to the constructor by position, so inserting or reordering a role shifts
    // every later colour into the wrong field; the trailing true sets isDark.
    RedwinndDarkColors = new RedwinndColors(
      androidx.compose.ui.graphics.ColorKt.Color(4278650634L),
      androidx.compose.ui.graphics.ColorKt.Color(4279374358L),
      androidx.compose.ui.graphics.ColorKt.Color(4279900704L),
      androidx.compose.ui.graphics.ColorKt.Color(4279045393L),
      androidx.compose.ui.graphics.ColorKt.Color(4280690222L),
      androidx.compose.ui.graphics.ColorKt.Color(4282006086L),
      BrandRed,
      androidx.compose.ui.graphics.ColorKt.Color(4294967295L),
      l3,
      androidx.compose.ui.graphics.ColorKt.Color(4294308851L),
      androidx.compose.ui.graphics.ColorKt.Color(4291017148L),
      androidx.compose.ui.graphics.ColorKt.Color(4288319641L),
      l,
      l,
      androidx.compose.ui.graphics.ColorKt.Color(4281236819L),
      l,
      androidx.compose.ui.graphics.ColorKt.Color(4285229942L),
      androidx.compose.ui.graphics.ColorKt.Color(4280558636L),
      l3,
      androidx.compose.ui.graphics.ColorKt.Color(4282242700L),
      l3,
      androidx.compose.ui.graphics.ColorKt.Color(4061336861L),
      androidx.compose.ui.graphics.ColorKt.Color(4178251027L),
      androidx.compose.ui.graphics.ColorKt.Color(956301311),
      androidx.compose.ui.graphics.ColorKt.Color(4287139486L),
      l3,
      true);
    // Uses the same positional order as the dark palette and ends with false for isDark.
    RedwinndLightColors = new RedwinndColors(
      androidx.compose.ui.graphics.ColorKt.Color(4294966009L),
      androidx.compose.ui.graphics.ColorKt.Color(4294967295L),
      androidx.compose.ui.graphics.ColorKt.Color(4294964466L),
      androidx.compose.ui.graphics.ColorKt.Color(4294701294L),
      androidx.compose.ui.graphics.ColorKt.Color(4293713116L),
      androidx.compose.ui.graphics.ColorKt.Color(4292461250L),
      BrandRed,
      androidx.compose.ui.graphics.ColorKt.Color(4294967295L),
      l2,
      androidx.compose.ui.graphics.ColorKt.Color(4281147167L),
      androidx.compose.ui.graphics.ColorKt.Color(4284238410L),
      androidx.compose.ui.graphics.ColorKt.Color(4286211943L),
      l4,
      l,
      androidx.compose.ui.graphics.ColorKt.Color(4280183618L),
      l4,
      androidx.compose.ui.graphics.ColorKt.Color(4288318604L),
      androidx.compose.ui.graphics.ColorKt.Color(4293977316L),
      BrandRed,
      androidx.compose.ui.graphics.ColorKt.Color(4279400783L),
      l2,
      androidx.compose.ui.graphics.ColorKt.Color(4211081215L),
      androidx.compose.ui.graphics.ColorKt.Color(4160745452L),
      androidx.compose.ui.graphics.ColorKt.Color(606936863),
      androidx.compose.ui.graphics.ColorKt.Color(4288318604L),
      BrandRed,
      false);
    // ThemeSupplier(0) returns RedwinndDarkColors when invoked, so the local is created last,
    // after both palettes are assigned; the default is only read when no provider is present.
    final ThemeSupplier lambda = new ThemeSupplier(0);
    LocalRedwinndColors = new StaticProvidableCompositionLocal(lambda);
  }
}
