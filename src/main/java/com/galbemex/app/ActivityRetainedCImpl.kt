/*
 * Holds the component that lives across activity configuration changes, between the singleton
 * component and each activity component. Its lifecycle provider is wrapped in DoubleCheck, so
 * getActivityRetainedLifecycle returns one object for the life of this instance.
 * activityComponentBuilder passes both the singleton component and this one down to every activity
 * builder.
 */
package com.galbemex.app

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.internal.DoubleCheck
import dagger.internal.Provider

class `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(
  val singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`
) : GalbeMexApp_HiltComponents.ActivityRetainedC() {
  val activityRetainedCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCImpl` =
      this

  val provideActivityRetainedLifecycleProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider`())

  public override fun activityComponentBuilder(): ActivityComponentBuilder =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityCBuilder`(singletonCImpl, activityRetainedCImpl)

  public override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle =
      provideActivityRetainedLifecycleProvider.get() as ActivityRetainedLifecycle
}
