/*
 * Singleton route keyed to DestKey.Wallet; equality depends only on the type, and the serializer
 * is built lazily once.
 */
package com.galbemex.app.ui.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class Wallet implements Route {

  public static final Wallet INSTANCE = new Wallet();

  @Override
  public DestKey getKey() {
    return DestKey.Wallet;
  }

  /**
   * Casts the shared delegate to Lazy and returns its value, which is created on first access and
   * reused afterwards.
   */
  public KSerializer serializer() {
    return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Wallet)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A fixed value, so every Wallet hashes alike, as equals requires.
    return 465479996;
  }

  @Override
  public String toString() {
    return "Wallet";
  }

  public static final /* synthetic */ Object $cachedSerializer$delegate =
      LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Help$$ExternalSyntheticLambda0(29));
}
