/*
 * Supplies default values for composition locals; the id fixed at construction picks the result on
 * each invoke call.
 */
package com.galbemex.app.ui.theme;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import com.galbemex.app.ui.shell.ShellInsets;
import com.galbemex.app.ui.shell.TabState;

import kotlin.jvm.functions.Function0;

/**
 * Default-value factories shared by the theme and shell; the id selects which value is produced.
 */
public final class ThemeSupplier implements Function0 {

  public ThemeSupplier(int classId) {
    this.classId = classId;
  }

  public final int classId;
  @Override
  public Object invoke() {
    // Id 0 returns the shared dark palette itself, while ids 1 and 2 build a new zero-inset
    // ShellInsets or a TabState at index 0 on every call.
    switch (classId) {
      case 0:
        return ColorKt.RedwinndDarkColors;
      case 1:
        return new ShellInsets(0);
      case 2:
        return new TabState(0);
      default:
        {
          StaticProvidableCompositionLocal local = ThemeKt.LocalThemePreferences;
          return null;
        }
    }

  }
}
