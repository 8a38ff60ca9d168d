/*
 * Singleton route that maps to DestKey.Registrations and builds its serializer lazily on first
 * use. Any two Registrations instances compare equal and share one fixed hash, so the type alone
 * identifies the route.
 */
package com.galbemex.app.ui.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

/**
 * Navigation route to the registrations screen.
 */
@Serializable
public final class Registrations implements Route {

  public static final Registrations INSTANCE = new Registrations();

  @Override
  public DestKey getKey() {
    return DestKey.Registrations;
  }

  public KSerializer serializer() {
    return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Registrations)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return -651560905;
  }

  @Override
  public String toString() {
    return "Registrations";
  }

  /**
   * PUBLICATION mode lets several threads run the factory at once but keeps only the first result,
   * so every serializer() call sees one instance.
   */
  public static final /* synthetic */ Object $cachedSerializer$delegate =
      LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Help$$ExternalSyntheticLambda0(27));
}
