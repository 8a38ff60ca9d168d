/*
 * Holds one palette as 26 packed Compose colour values plus a dark-mode flag, all set once by the
 * constructor and never changed. ColorKt builds the two instances. equals, hashCode and toString
 * each visit every colour in declaration order, so a new role has to be added to the constructor,
 * all three methods and both palette calls in ColorKt together.
 */
package com.galbemex.app.ui.theme;

import androidx.collection.IntIntPair$$ExternalSyntheticOutline0;
import androidx.compose.ui.graphics.Color;
import androidx.work.NetworkType$EnumUnboxingLocalUtility;

/**
 * The colour roles of the app theme, one instance per light or dark mode.
 */
public final class RedwinndColors {

  /**
   * Set from the constructor's last parameter; in ColorKt it is true only for the dark palette.
   */
  public final boolean isDark;

  /**
   * Each colour is a Compose Color stored as its packed long value, which is why comparison and
   * printing below go through the Color helpers.
   */
  public final long background;
  public final long surface;
  public final long surfaceRaised;
  public final long surfaceSunken;
  public final long hairline;
  public final long hairlineStrong;

  /**
   * Both palettes in ColorKt pass BrandRed here.
   */
  public final long primary;
  /** Content drawn on a {@code primary}-filled surface (#FFFFFF). */
  public final long onPrimary;
  public final long primaryText;

  public final long textPrimary;
  public final long textSecondary;
  public final long textMuted;

  /**
   * In the dark palette, prize and prizeFill receive the same value.
   */
  public final long prize;
  public final long prizeFill;

  /**
   * slotFilling shares its value with prize in both palettes.
   */
  public final long slotOpen;
  public final long slotFilling;
  public final long slotClosed;
  public final long slotTrack;

  public final long live;
  public final long payoutPositive;
  public final long payoutNegative;

  /**
   * The dock roles come last among the colours; in the dark palette, dockIconActive shares its
   * value with primaryText.
   */
  public final long dockTop;
  public final long dockBottom;
  public final long dockRim;
  public final long dockIconIdle;
  public final long dockIconActive;

  /**
   * The parameters map one-to-one onto fields in this order, with isDark last. Callers pass all 27
   * by position, so this order must match the palette calls in ColorKt.
   */
  public RedwinndColors(
      long background,
      long surface,
      long surfaceRaised,
      long surfaceSunken,
      long hairline,
      long hairlineStrong,
      long primary,
      long onPrimary,
      long primaryText,
      long textPrimary,
      long textSecondary,
      long textMuted,
      long prize,
      long prizeFill,
      long slotOpen,
      long slotFilling,
      long slotClosed,
      long slotTrack,
      long live,
      long payoutPositive,
      long payoutNegative,
      long dockTop,
      long dockBottom,
      long dockRim,
      long dockIconIdle,
      long dockIconActive,
      boolean isDark) {
    this.background = background;
    this.surface = surface;
    this.surfaceRaised = surfaceRaised;
    this.surfaceSunken = surfaceSunken;
    this.hairline = hairline;
    this.hairlineStrong = hairlineStrong;
    this.primary = primary;
    this.onPrimary = onPrimary;
    this.primaryText = primaryText;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.textMuted = textMuted;
    this.prize = prize;
    this.prizeFill = prizeFill;
    this.slotOpen = slotOpen;
    this.slotFilling = slotFilling;
    this.slotClosed = slotClosed;
    this.slotTrack = slotTrack;
    this.live = live;
    this.payoutPositive = payoutPositive;
    this.payoutNegative = payoutNegative;
    this.dockTop = dockTop;
    this.dockBottom = dockBottom;
    this.dockRim = dockRim;
    this.dockIconIdle = dockIconIdle;
    this.dockIconActive = dockIconActive;
    this.isDark = isDark;
  }

  /**
   * Two palettes are equal only when all 26 colours and isDark match; the identity check returns
   * early for the same instance.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof RedwinndColors)) return false;
    RedwinndColors element = (RedwinndColors) other;
    // Each colour is compared by its packed value, so no tolerance is applied between nearly equal
    // colours.
    return Color.equals_impl0(background, element.background) && Color.equals_impl0(surface, element.surface)
        && Color.equals_impl0(surfaceRaised, element.surfaceRaised)
        && Color.equals_impl0(surfaceSunken, element.surfaceSunken)
        && Color.equals_impl0(hairline, element.hairline)
        && Color.equals_impl0(hairlineStrong, element.hairlineStrong)
        && Color.equals_impl0(primary, element.primary)
        && Color.equals_impl0(onPrimary, element.onPrimary)
        && Color.equals_impl0(primaryText, element.primaryText)
        && Color.equals_impl0(textPrimary, element.textPrimary)
        && Color.equals_impl0(textSecondary, element.textSecondary)
        && Color.equals_impl0(textMuted, element.textMuted)
        && Color.equals_impl0(prize, element.prize) && Color.equals_impl0(prizeFill, element.prizeFill)
        && Color.equals_impl0(slotOpen, element.slotOpen) && Color.equals_impl0(slotFilling, element.slotFilling)
        && Color.equals_impl0(slotClosed, element.slotClosed) && Color.equals_impl0(slotTrack, element.slotTrack)
        && Color.equals_impl0(live, element.live)
        && Color.equals_impl0(payoutPositive, element.payoutPositive)
        && Color.equals_impl0(payoutNegative, element.payoutNegative)
        && Color.equals_impl0(dockTop, element.dockTop) && Color.equals_impl0(dockBottom, element.dockBottom)
        && Color.equals_impl0(dockRim, element.dockRim) && Color.equals_impl0(dockIconIdle, element.dockIconIdle)
        && Color.equals_impl0(dockIconActive, element.dockIconActive) && isDark == element.isDark;
  }

  /**
   * Stays consistent with equals because it folds in exactly the same 27 values.
   */
  @Override
  public int hashCode() {
    // Starts from background's hash times 31, folds each later colour in declaration order with
    // multiplier 31 through the shared helper, and adds isDark's hash last. Changing the fold
    // order changes the hash values but not their agreement with equals.
    return Boolean.hashCode(isDark) + IntIntPair$$ExternalSyntheticOutline0.m(IntIntPair$$ExternalSyntheticOutline0.m(
        IntIntPair$$ExternalSyntheticOutline0.m(IntIntPair$$ExternalSyntheticOutline0.m(
        IntIntPair$$ExternalSyntheticOutline0.m(IntIntPair$$ExternalSyntheticOutline0.m(
        IntIntPair$$ExternalSyntheticOutline0.m(IntIntPair$$ExternalSyntheticOutline0.m(
        IntIntPair$$ExternalSyntheticOutline0.m(IntIntPair$$ExternalSyntheticOutline0.m(
        IntIntPair$$ExternalSyntheticOutline0.m(IntIntPair$$ExternalSyntheticOutline0.m(
        IntIntPair$$ExternalSyntheticOutline0.m(IntIntPair$$ExternalSyntheticOutline0.m(
        IntIntPair$$ExternalSyntheticOutline0.m(IntIntPair$$ExternalSyntheticOutline0.m(
        IntIntPair$$ExternalSyntheticOutline0.m(IntIntPair$$ExternalSyntheticOutline0.m(
        IntIntPair$$ExternalSyntheticOutline0.m(IntIntPair$$ExternalSyntheticOutline0.m(
        IntIntPair$$ExternalSyntheticOutline0.m(IntIntPair$$ExternalSyntheticOutline0.m(
        IntIntPair$$ExternalSyntheticOutline0.m(IntIntPair$$ExternalSyntheticOutline0.m(
        IntIntPair$$ExternalSyntheticOutline0.m(Long.hashCode(background) * 31, 31, surface),
        31, surfaceRaised), 31, surfaceSunken), 31, hairline), 31, hairlineStrong), 31, primary), 31, onPrimary),
        31, primaryText), 31, textPrimary), 31, textSecondary), 31, textMuted), 31, prize), 31, prizeFill),
        31, slotOpen), 31, slotFilling), 31, slotClosed), 31, slotTrack), 31, live), 31, payoutPositive),
        31, payoutNegative), 31, dockTop), 31, dockBottom), 31, dockRim), 31, dockIconIdle), 31,
        dockIconActive);
  }

  @Override
  public String toString() {
    // Every colour is converted to its text form first, so the builder below only joins strings.
    String bgHex          = Color.toString_impl(background);
    String surfaceHex     = Color.toString_impl(surface);
    String raisedHex      = Color.toString_impl(surfaceRaised);
    String sunkenHex      = Color.toString_impl(surfaceSunken);
    String hairlineHex    = Color.toString_impl(hairline);
    String strongHex      = Color.toString_impl(hairlineStrong);
    String primaryHex     = Color.toString_impl(primary);
    String onPrimaryHex   = Color.toString_impl(onPrimary);
    String primTextHex    = Color.toString_impl(primaryText);
    String txtPrimHex     = Color.toString_impl(textPrimary);
    String txtSecHex      = Color.toString_impl(textSecondary);
    String txtMutHex      = Color.toString_impl(textMuted);
    String prizeHex       = Color.toString_impl(prize);
    String prizeFillHex   = Color.toString_impl(prizeFill);
    String slotOpenHex    = Color.toString_impl(slotOpen);
    String slotFillHex    = Color.toString_impl(slotFilling);
    String slotClosedHex  = Color.toString_impl(slotClosed);
    String slotTrackHex   = Color.toString_impl(slotTrack);
    String liveHex        = Color.toString_impl(live);
    String payPosHex      = Color.toString_impl(payoutPositive);
    String payNegHex      = Color.toString_impl(payoutNegative);
    String dockTopHex     = Color.toString_impl(dockTop);
    String dockBtmHex     = Color.toString_impl(dockBottom);
    String dockRimHex     = Color.toString_impl(dockRim);
    String iconIdleHex    = Color.toString_impl(dockIconIdle);
    String iconActiveHex  = Color.toString_impl(dockIconActive);
    // The opening call starts the builder with the class name and the first label and value pairs.
    // Each following call adds a value, the next label, that label's value and the label after it,
    // in argument order, so each call ends with the label whose value starts the next call.
    StringBuilder sb = NetworkType$EnumUnboxingLocalUtility.m_2("RedwinndColors(background=",
        bgHex, ", surface=", surfaceHex, ", surfaceRaised=");
    NetworkType$EnumUnboxingLocalUtility.m_4(sb, raisedHex,        ", surfaceSunken=",    sunkenHex,     ", hairline=");
    NetworkType$EnumUnboxingLocalUtility.m_4(sb, hairlineHex,      ", hairlineStrong=",   strongHex,     ", primary=");
    NetworkType$EnumUnboxingLocalUtility.m_4(sb, primaryHex,       ", onPrimary=",        onPrimaryHex,  ", primaryText=");
    NetworkType$EnumUnboxingLocalUtility.m_4(sb, primTextHex,      ", textPrimary=",      txtPrimHex,    ", textSecondary=");
    NetworkType$EnumUnboxingLocalUtility.m_4(sb, txtSecHex,        ", textMuted=",        txtMutHex,     ", prize=");
    NetworkType$EnumUnboxingLocalUtility.m_4(sb, prizeHex,         ", prizeFill=",        prizeFillHex,  ", slotOpen=");
    NetworkType$EnumUnboxingLocalUtility.m_4(sb, slotOpenHex,      ", slotFilling=",      slotFillHex,   ", slotClosed=");
    NetworkType$EnumUnboxingLocalUtility.m_4(sb, slotClosedHex,    ", slotTrack=",        slotTrackHex,  ", live=");
    NetworkType$EnumUnboxingLocalUtility.m_4(sb, liveHex,          ", payoutPositive=",   payPosHex,     ", payoutNegative=");
    NetworkType$EnumUnboxingLocalUtility.m_4(sb, payNegHex,        ", dockTop=",          dockTopHex,    ", dockBottom=");
    NetworkType$EnumUnboxingLocalUtility.m_4(sb, dockBtmHex,       ", dockRim=",          dockRimHex,    ", dockIconIdle=");
    NetworkType$EnumUnboxingLocalUtility.m_4(sb, iconIdleHex,      ", dockIconActive=",   iconActiveHex, ", isDark=");
    // isDark is appended as a boolean, closing the text as in "…, dockIconActive=…, isDark=true)".
    sb.append(isDark).append(")");
    return sb.toString();
  }
}
