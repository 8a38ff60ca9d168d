package com.galbemex.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects GalbeMexApp's fields (written by hand: no annotation processor runs).
 */
@OriginatingElement(topLevelClass = GalbeMexApp.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface GalbeMexApp_GeneratedInjector {
  void injectGalbeMexApp(GalbeMexApp galbeMexApp);
}
