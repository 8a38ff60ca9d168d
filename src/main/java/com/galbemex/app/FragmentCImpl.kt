/*
 * Fragment-level component that receives the singleton and retained components as plain
 * constructor parameters but keeps only the activity component. View-model factory requests are
 * forwarded to that activity component, so fragments use its key set and builder. Views created
 * from a fragment get a builder with no enclosing component.
 */
package com.galbemex.app

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

class `DaggerGalbeMexApp_HiltComponents_SingletonC$FragmentCImpl` constructor(
  singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`,
  activityRetainedCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
  val activityCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityCImpl`,
) : GalbeMexApp_HiltComponents.FragmentC() {
  public override fun getHiltInternalFactoryFactory():
      DefaultViewModelFactories.InternalFactoryFactory = activityCImpl.getHiltInternalFactoryFactory()

  public override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewCBuilder`()
}
