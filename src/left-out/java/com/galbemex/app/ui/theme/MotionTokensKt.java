/*
 * Defines easing curves as constants: four are cubic Béziers with fixed endpoints (0,0) and (1,1),
 * and one follows a custom path between those points.
 */
package com.galbemex.app.ui.theme;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.AndroidPath_androidKt;

import coil.memory.RealStrongMemoryCache;

/**
 * Motion easing curves. {@code EasingEmphasized} is a path-based easing built from two cubic
 * segments.
 */
public abstract class MotionTokensKt {

  static {
    // The two segments meet at (0.166666, 0.4), giving a slow start, then a steep rise that
    // reaches 1.0 near x 0.25 and stays flat to x 1.0.
    final AndroidPath path2 = AndroidPath_androidKt.Path();
    path2.moveTo(0.0f, 0.0f);
    path2.cubicTo(0.05f, 0.0f, 0.133333f, 0.06f, 0.166666f, 0.4f);
    path2.cubicTo(0.208333f, 0.82f, 0.25f, 1.0f, 1.0f, 1.0f);
    final RealStrongMemoryCache pathEasing = new RealStrongMemoryCache();
    // The path is kept in the holder's weakMemoryCache field.
    pathEasing.weakMemoryCache = path2;
    EasingEmphasized = pathEasing;
  }

  public static final CubicBezierEasing EasingStandard = new CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f);
  public static final CubicBezierEasing EasingDecelerate = new CubicBezierEasing(0.05f, 0.7f, 0.1f, 1.0f);
  public static final CubicBezierEasing EasingAccelerate = new CubicBezierEasing(0.3f, 0.0f, 0.8f, 0.15f);
  /**
   * Uses the same control points as EasingDecelerate, so both produce the same curve.
   */
  public static final CubicBezierEasing EasingEmphasizedDecelerate = new CubicBezierEasing(0.05f, 0.7f, 0.1f, 1.0f);
  public static final RealStrongMemoryCache EasingEmphasized;
}
