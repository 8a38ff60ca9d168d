/*
 * Builds the root SingletonC component and the builders for its child components. Hilt_GalbeMexApp
 * calls builder(), sets an ApplicationContextModule and calls build(), which returns a
 * SingletonCImpl. Each child builder holds the parent component impls it needs, either from its
 * constructor or from lateinit fields its creator must assign. It takes its Android object through
 * a setter that rejects null. Its build() checks that object was set and then constructs the
 * matching Impl from the parent impls.
 */
package com.galbemex.app

import android.app.Activity
import android.app.Service
import android.view.View
import androidx.fragment.app.Fragment
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.Preconditions

/*
 * The entry of the root component and the child-component builders that Dagger generates for
 * GalbeMexApp (written by hand: no annotation processor runs). The component classes themselves are
 * the Dagger*Impl files of this package.
 */
class DaggerGalbeMexApp_HiltComponents_SingletonC private constructor() {
  /**
   * The constructor is internal, so code outside the module gets a Builder through builder().
   */
  class Builder internal constructor() {
    private var applicationContextModule: ApplicationContextModule? = null

    /**
     * Returns this builder through apply, so calls chain. A null module fails in
     * Preconditions.checkNotNull instead of being stored.
     */
    fun applicationContextModule(applicationContextModule: ApplicationContextModule): Builder = apply {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule)
    }

    fun build(): GalbeMexApp_HiltComponents.SingletonC {
      // Without a module this throws IllegalStateException, with a message that names
      // ApplicationContextModule's class and says it must be set.
      checkNotNull(applicationContextModule) { ApplicationContextModule::class.java.canonicalName + " must be set" }
      // The module is the component's only constructor argument, and the check above has already
      // ruled out null.
      return `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`(applicationContextModule!!)
    }
  }

  companion object {
    /**
     * JvmStatic makes builder() a static method for Java callers, which is how Hilt_GalbeMexApp
     * reaches it.
     */
    @JvmStatic
    fun builder(): Builder = Builder()
  }
}

class `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCBuilder`(
  val singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`,
) : ActivityRetainedComponentBuilder {
  var savedStateHandleHolder: SavedStateHandleHolder? = null

  override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = apply {
    this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder)
  }

  /**
   * Throws IllegalStateException unless savedStateHandleHolder() was called first. The new
   * ActivityRetainedCImpl receives only the singleton impl.
   */
  override fun build(): ActivityRetainedComponent {
    checkNotNull(savedStateHandleHolder) { SavedStateHandleHolder::class.java.canonicalName + " must be set" }
    return `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(singletonCImpl)
  }
}

class `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityCBuilder`(
  val singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`,
  val activityRetainedCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
) : ActivityComponentBuilder {
  var activity: Activity? = null

  override fun activity(activity: Activity): ActivityComponentBuilder = apply {
    this.activity = Preconditions.checkNotNull(activity)
  }

  override fun build(): ActivityComponent {
    // Requires activity() to have been called first. The ActivityCImpl receives both parent impls,
    // the singleton one and the activity-retained one.
    checkNotNull(activity) { Activity::class.java.canonicalName + " must be set" }
    return `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityCImpl`(singletonCImpl, activityRetainedCImpl)
  }
}

/**
 * Has no constructor parameters, so its creator must assign all three lateinit parents before
 * build(). Otherwise reading them throws UninitializedPropertyAccessException.
 */
class `DaggerGalbeMexApp_HiltComponents_SingletonC$FragmentCBuilder` : FragmentComponentBuilder {
  lateinit var singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`
  lateinit var activityRetainedCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCImpl`
  lateinit var activityCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityCImpl`
  var fragment: Fragment? = null

  override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply {
    this.fragment = Preconditions.checkNotNull(fragment)
  }

  override fun build(): FragmentComponent {
    checkNotNull(fragment) { Fragment::class.java.canonicalName + " must be set" }
    return `DaggerGalbeMexApp_HiltComponents_SingletonC$FragmentCImpl`(singletonCImpl, activityRetainedCImpl, activityCImpl)
  }
}

/**
 * Serves both the plain view builder interface and the view-with-fragment builder interface, and
 * needs no parent impls.
 */
class `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewCBuilder` : ViewComponentBuilder, ViewWithFragmentComponentBuilder {
  var view: View? = null

  override fun view(view: View): `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewCBuilder` = apply {
    this.view = Preconditions.checkNotNull(view)
  }

  override fun build(): `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewCImpl` {
    checkNotNull(view) { View::class.java.canonicalName + " must be set" }
    return `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewCImpl`()
  }
}

class `DaggerGalbeMexApp_HiltComponents_SingletonC$ServiceCBuilder` : ServiceComponentBuilder {
  /**
   * Must be assigned before build(), which passes it to ServiceCImpl. Reading it while unset
   * throws UninitializedPropertyAccessException.
   */
  lateinit var singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`
  var service: Service? = null

  override fun service(service: Service): ServiceComponentBuilder = apply {
    this.service = Preconditions.checkNotNull(service)
  }

  override fun build(): ServiceComponent {
    checkNotNull(service) { Service::class.java.canonicalName + " must be set" }
    return `DaggerGalbeMexApp_HiltComponents_SingletonC$ServiceCImpl`(singletonCImpl)
  }
}
