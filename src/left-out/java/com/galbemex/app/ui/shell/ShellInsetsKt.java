package com.galbemex.app.ui.shell;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.StaticProvidableCompositionLocal;

import com.galbemex.app.ui.theme.ThemeSupplier;

public abstract class ShellInsetsKt {

  static {
    final ThemeSupplier lambda = new ThemeSupplier(1);
    // Static local whose default is ThemeSupplier(1), which gives ShellInsets(0). A screen with no
    // provider above it therefore reads zero.
    LocalShellInsets = new StaticProvidableCompositionLocal(lambda);
    // Plain dock measures. The default insets do not include them.
    DockHeight = 62;
    DockBottomMargin = 10;
    DockContentGap = 14;
  }

  /** The shell insets a scrollable screen pads its content by. */
  public static final StaticProvidableCompositionLocal LocalShellInsets;
  public static final float DockHeight;
  public static final float DockBottomMargin;
  public static final float DockContentGap;

  /** The bottom content inset provided by the shell. */
  public static final float getShellBottom(GapComposer gapComposer) {
    // Reads the nearest provided ShellInsets, and falls back to 0 outside the shell.
    return ((ShellInsets) gapComposer.consume(LocalShellInsets)).contentBottom;
  }
}
