/*
 * Holds the selected tab index as snapshot state, so composables that read it recompose when it is
 * written; a single shared Saver object is built once when the class loads.
 */
package com.galbemex.app.ui.shell;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import coil.memory.RealStrongMemoryCache;

import kotlin.coroutines.CombinedContext$$ExternalSyntheticLambda0;
import kotlin.time.InstantKt$$ExternalSyntheticLambda0;

/**
 * The currently-selected tab index. {@code Saver} keeps it across recreation.
 */
public final class TabState {

  public static final RealStrongMemoryCache Saver;
  public final ParcelableSnapshotMutableIntState selected$delegate;

  static {
    final CombinedContext$$ExternalSyntheticLambda0 lambda = new CombinedContext$$ExternalSyntheticLambda0(28);
    final InstantKt$$ExternalSyntheticLambda0 lambda2 = new InstantKt$$ExternalSyntheticLambda0(26);
    Saver = new RealStrongMemoryCache(lambda, lambda2);
  }

  /**
   * initialIndex becomes the starting value; the default factory with id 2 passes 0.
   */
  public TabState(int initialIndex) {
    this.selected$delegate = new ParcelableSnapshotMutableIntState(initialIndex);
  }
}
