/*
 * Holds every app-wide provider as a DoubleCheck wrapper around a SwitchingProvider with a fixed
 * id, so each object is built lazily on the first get and then reused for the life of this
 * instance. Construction only wraps providers and builds nothing; a SwitchingProvider reads the
 * other fields only when get runs, after all of them are set, so field order need not follow
 * dependency order. The ApplicationContextModule passed in supplies the application context to
 * those providers, and child components receive this instance through the retained and service
 * builders.
 */
package com.galbemex.app

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DoubleCheck
import dagger.internal.Provider

import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.notifications.PushRegistrar
import com.galbemex.app.util.UpdateManager

import java.util.Collections

class `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`(
  val applicationContextModule: ApplicationContextModule,
) : GalbeMexApp_HiltComponents.SingletonC() {
  /**
   * Self-reference passed to the retained and service builders.
   */
  val singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl` = this

  val provideOkHttpCacheProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 4))

  val provideOkHttpClientProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 3))

  val provideGsonProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 5))

  val provideGalbeMexRetrofitProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 2))

  /**
   * Id 1, the Retrofit-built API; api(), injected classes and most other providers read it through
   * this field.
   */
  val provideGalbeMexApiProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 1))

  val pushRegistrarProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 0))

  val updateManagerProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 6))

  val themePreferencesProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 7))

  /**
   * Ids are matched by value, not by field position: this field uses 9 while the tracker below
   * uses 8, and balance store 15 is declared before auth repository 14.
   */
  val provideFirebaseAuthProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 9))

  val userActivityTrackerProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 8))

  val academyRepositoryProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 10))

  val paymentRepositoryImplProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 11))

  val mongoDbHelperProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 12))

  val responseSnapshotsProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 13))

  val balanceStoreProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 15))

  val authRepositoryImplProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 14))

  val teamRepositoryImplProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 16))

  val gameRepositoryImplProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 17))

  val followProofRepositoryProvider: Provider<Any> = DoubleCheck.provider<Any>(
      `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 18))

  /**
   * Only pushRegistrar is injected into the app object, and it needs the API, so injecting the app
   * also builds Retrofit, the OkHttp client, Gson and the cache.
   */
  override fun injectGalbeMexApp(galbeMexApp: GalbeMexApp) {
    galbeMexApp.pushRegistrar = pushRegistrarProvider.get() as PushRegistrar
  }

  /**
   * Repeated calls return the one cached API instance.
   */
  override fun api(): GalbeMexApi = provideGalbeMexApiProvider.get() as GalbeMexApi

  override fun updateManager(): UpdateManager = updateManagerProvider.get() as UpdateManager

  public override fun getDisableFragmentGetContextFix(): Set<Boolean> = Collections.emptySet()

  /**
   * Each call returns a new builder bound to this instance.
   */
  public override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCBuilder`(singletonCImpl)

  /**
   * The service builder takes its parent through a field rather than a constructor, so the field
   * is set before the builder is returned.
   */
  public override fun serviceComponentBuilder(): ServiceComponentBuilder {
    val builder = `DaggerGalbeMexApp_HiltComponents_SingletonC$ServiceCBuilder`()
    builder.singletonCImpl = singletonCImpl
    return builder
  }
}
