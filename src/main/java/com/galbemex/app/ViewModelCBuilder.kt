/*
 * Collects a SavedStateHandle and a ViewModelLifecycle through chained setters that return this
 * builder, then build checks both and creates a ViewModelCImpl under the stored singleton and
 * retained components. Either missing value makes build throw IllegalStateException naming its
 * type; only the handle is passed on to the component.
 */
package com.galbemex.app

import androidx.lifecycle.SavedStateHandle

import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder


class `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCBuilder` constructor(
  val singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`,
  val activityRetainedCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
) : ViewModelComponentBuilder {
  var savedStateHandle: SavedStateHandle? = null

  var viewModelLifecycle: ViewModelLifecycle? = null

  public override fun savedStateHandle(savedStateHandle: SavedStateHandle):
      ViewModelComponentBuilder = apply {
    this.savedStateHandle = savedStateHandle
  }

  public override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle):
      ViewModelComponentBuilder = apply {
    this.viewModelLifecycle = viewModelLifecycle
  }

  public override fun build(): ViewModelComponent {
    checkNotNull(savedStateHandle) { SavedStateHandle::class.java.canonicalName + " must be set" }
    checkNotNull(viewModelLifecycle) { ViewModelLifecycle::class.java.canonicalName + " must be set" }
    // The !! is still needed because Kotlin does not smart-cast a mutable property after
    // checkNotNull.
    return `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl`(singletonCImpl,
        activityRetainedCImpl, savedStateHandle!!)
  }
}
