/*
 * Gets the activity-retained lifecycle from Hilt's lifecycle-module factory on each get;
 * ActivityRetainedCImpl wraps this in DoubleCheck, so it runs once per retained component.
 */
package com.galbemex.app

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.internal.Provider

class `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider` :
    Provider<Any> {
  public override fun `get`(): Any =
      ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()
}
