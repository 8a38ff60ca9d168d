/*
 * Singleton route for DestKey.Tournaments, with type-based equality, a constant hash and a
 * serializer created lazily once.
 */
package com.galbemex.app.ui.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

/**
 * Navigation route to the tournaments tab.
 */
@Serializable
public final class Tournaments implements Route {

  public static final Tournaments INSTANCE = new Tournaments();

  @Override
  public DestKey getKey() {
    return DestKey.Tournaments;
  }

  /**
   * The first call runs the lazy delegate's factory; later calls return the cached serializer
   * without running it again.
   */
  public KSerializer serializer() {
    return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Tournaments)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return 1497784391;
  }

  @Override
  public String toString() {
    return "Tournaments";
  }

  public static final /* synthetic */ Object $cachedSerializer$delegate =
      LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Help$$ExternalSyntheticLambda0(28));
}
