package com.galbemex.app.ui.shell;

import androidx.collection.IntIntPair$$ExternalSyntheticOutline0;
import androidx.compose.ui.unit.Dp;

/**
 * Content insets the shell provides to screens. The default value is zero, so a screen composed
 * outside the shell renders with no inset.
 */
public final class ShellInsets {

  /** The bottom padding a scrollable screen puts under its last content. */
  public final float contentBottom;

  /**
   * Nothing is checked, so any float is stored as given. Zero means no bottom padding.
   */
  public ShellInsets(float contentBottom) {
    this.contentBottom = contentBottom;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ShellInsets)) return false;
    ShellInsets element = (ShellInsets) other;
    // Compares the two values as Dp, and hashCode hashes the same float, so equal insets hash
    // alike.
    return Dp.equals_impl0(contentBottom, element.contentBottom);
  }

  @Override
  public int hashCode() {
    return Float.hashCode(contentBottom);
  }

  @Override
  public String toString() {
    // Formats through Dp, so the value prints with its unit.
    return IntIntPair$$ExternalSyntheticOutline0.m("ShellInsets(contentBottom=",
      Dp.toString_impl(contentBottom), ")");
  }
}
