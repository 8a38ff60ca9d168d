/*
 * Holds one ApplicationComponentManager whose supplier builds the singleton component around this
 * application. generatedComponent() hands that component out, and onCreate uses it to inject the
 * subclass's fields once.
 */
package com.galbemex.app;

import android.app.Application;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class of GalbeMexApp (written by hand: no Gradle plugin or annotation processor runs).
 * It owns the singleton component and injects the application before its onCreate runs.
 */
public abstract class Hilt_GalbeMexApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier runs only when the manager first needs the component, not when this field is
   * initialised.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerGalbeMexApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_GalbeMexApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so a subclass that calls super.onCreate first finds
    // its fields set once that call returns.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag stops any later call from injecting the same instance again.
    if (!injected) {
      injected = true;
      ((GalbeMexApp_GeneratedInjector) generatedComponent()).injectGalbeMexApp(UnsafeCasts.<GalbeMexApp>unsafeCast(this));
    }
  }
}
