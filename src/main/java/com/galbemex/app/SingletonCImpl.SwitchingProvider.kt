package com.galbemex.app

import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.auth
import com.google.gson.Gson
import com.galbemex.app.analytics.UserActivityTracker
import com.galbemex.app.data.di.`NetworkModule$$ExternalSyntheticLambda0`
import com.galbemex.app.data.local.BalanceStore
import com.galbemex.app.data.local.ResponseSnapshots
import com.galbemex.app.data.preferences.ThemePreferences
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.data.repository.AcademyRepository
import com.galbemex.app.data.repository.AuthRepositoryImpl
import com.galbemex.app.data.repository.FollowProofRepository
import com.galbemex.app.data.repository.GameRepositoryImpl
import com.galbemex.app.data.repository.PaymentRepositoryImpl
import com.galbemex.app.data.repository.TeamRepositoryImpl
import com.galbemex.app.notifications.PushRegistrar
import com.galbemex.app.util.UpdateManager

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider

import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.TreeSet

import kotlin.UnsignedKt

import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.BuiltInConverters
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Platform
import retrofit2.Retrofit
import retrofit2.`Retrofit$1`
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One provider class serves every singleton binding, and id picks the branch. Ids must match those
 * passed in SingletonCImpl; an unknown id throws AssertionError.
 */
class `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
  val singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`,
  val id: Int,
) : Provider<Any> {
  /**
   * Every branch builds a new object. Single instances come only from the DoubleCheck wrappers in
   * SingletonCImpl.
   */
  public override fun `get`(): Any = when (id) {
    0 -> PushRegistrar(singletonCImpl.provideGalbeMexApiProvider.get() as GalbeMexApi)
    1 -> {
      val retrofit = singletonCImpl.provideGalbeMexRetrofitProvider.get() as Retrofit
      // Proxy.newProxyInstance accepts only interfaces, so a class is rejected here with a clearer
      // message.
      if (!GalbeMexApi::class.java.isInterface) {
        throw IllegalArgumentException("API declarations must be interfaces.")
      }
      // The service interface and all of its super-interfaces must be non-generic
      val deque = ArrayDeque<Class<*>>(1)
      deque.add(GalbeMexApi::class.java)
      while (!deque.isEmpty()) {
        // Breadth-first walk over super-interfaces. A shared ancestor may be queued twice, which
        // only repeats its check.
        val candidate = deque.removeFirst()
        if (candidate.typeParameters.size != 0) {
          val builder = StringBuilder("Type parameters are unsupported on ")
          builder.append(candidate.name)
          // The message names the root API only when the generic type is one of its ancestors,
          // e.g. "... on X which is an interface of ...GalbeMexApi".
          if (candidate != GalbeMexApi::class.java) {
            builder.append(" which is an interface of ")
            builder.append(GalbeMexApi::class.java.name)
          }
          throw IllegalArgumentException(builder.toString())
        }
        Collections.addAll(deque, *candidate.interfaces)
      }
      // The proxy implements only GalbeMexApi, and every method call goes to the handler
      // built from this Retrofit instance.
      val proxy = Proxy.newProxyInstance(GalbeMexApi::class.java.classLoader,
          arrayOf<Class<*>>(GalbeMexApi::class.java), `Retrofit$1`(retrofit))
      proxy as GalbeMexApi
    }
    2 -> {
      val client = singletonCImpl.provideOkHttpClientProvider.get() as OkHttpClient
      val gson = singletonCImpl.provideGsonProvider.get() as Gson
      val converterFactories = ArrayList<Converter.Factory>()
      val callAdapterFactories = ArrayList<CallAdapter.Factory>()
      // The base URL must end in "/". For ".../" the last path segment is "", while ".../v1" would
      // give "v1" and throw.
      val url = "https://api.tourney.example/".toHttpUrl()
      val pathSegments = url.pathSegments
      if ("" != pathSegments[pathSegments.size - 1]) {
        throw IllegalArgumentException("baseUrl must end in /: $url")
      }
      converterFactories.add(GsonConverterFactory(gson))
      val callbackExecutor = Platform.callbackExecutor
      val builtInFactories = Platform.builtInFactories
      // No custom call adapters are added. Only the platform defaults, built for the callback
      // executor, are used.
      val allCallAdapterFactories = ArrayList<CallAdapter.Factory>(callAdapterFactories)
      val defaultCallAdapterFactories =
          builtInFactories.createDefaultCallAdapterFactories(callbackExecutor)
      allCallAdapterFactories.addAll(defaultCallAdapterFactories)
      val defaultConverterFactories = builtInFactories.createDefaultConverterFactories()
      val allConverterFactories = ArrayList<Converter.Factory>(
          converterFactories.size + 1 + defaultConverterFactories.size)
      // Retrofit uses the first converter that accepts a type: built-ins first, then Gson, then
      // platform defaults. Capacity is exact: 1 + 1 + defaults.
      allConverterFactories.add(BuiltInConverters(0))
      allConverterFactories.addAll(converterFactories)
      allConverterFactories.addAll(defaultConverterFactories)
      // Lists are wrapped read-only, so the factories cannot change after the Retrofit instance is
      // built.
      Retrofit(client, url, Collections.unmodifiableList(allConverterFactories),
          Collections.unmodifiableList(allCallAdapterFactories), callbackExecutor)
    }
    3 -> {
      val context = ApplicationContextModule_ProvideContextFactory.provideContext(
          singletonCImpl.applicationContextModule)
      val cache = singletonCImpl.provideOkHttpCacheProvider.get() as Cache
      val loggingInterceptor = HttpLoggingInterceptor(0)
      // Level NONE logs nothing. The redaction below takes effect only if the level is raised.
      loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
      // Keep the Authorization header out of any logged request
      val headersToRedact = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
      // The set is case-insensitive, so "authorization" in any case matches. Existing redacted
      // names are kept.
      headersToRedact.addAll(loggingInterceptor.headersToRedact)
      headersToRedact.add("Authorization")
      loggingInterceptor.headersToRedact = headersToRedact
      val interceptor0 = `NetworkModule$$ExternalSyntheticLambda0`(0)
      val interceptor1 = `NetworkModule$$ExternalSyntheticLambda0`(1)
      val interceptor2 = `NetworkModule$$ExternalSyntheticLambda0`(2)
      val interceptor3 = `NetworkModule$$ExternalSyntheticLambda0`(3)
      val interceptor4 = `NetworkModule$$ExternalSyntheticLambda0`(4)
      val builder = OkHttpClient.Builder()
      builder.cache = cache
      // Application interceptors run in the order added (4, 0, 1, 2). Logging comes last so it
      // sees headers the others added.
      builder.interceptors.add(interceptor4)
      builder.interceptors.add(interceptor0)
      builder.interceptors.add(interceptor1)
      builder.interceptors.add(interceptor2)
      builder.interceptors.add(loggingInterceptor)
      // A network interceptor runs only for requests that reach the network, not for responses
      // served from the cache.
      builder.networkInterceptors.add(interceptor3)
      OkHttpClient(builder)
    }
    4 -> {
      val context = ApplicationContextModule_ProvideContextFactory.provideContext(
          singletonCImpl.applicationContextModule)
      // The cache lives in the app cache directory, which the system may clear.
      Cache(context.cacheDir)
    }
    // One Gson, through the singleton provider, is shared by the Retrofit converter, MongoDbHelper
    // and ResponseSnapshots.
    5 -> Gson()
    6 -> UpdateManager(ApplicationContextModule_ProvideContextFactory.provideContext(
        singletonCImpl.applicationContextModule))
    7 -> ThemePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(
        singletonCImpl.applicationContextModule))
    8 -> UserActivityTracker(ApplicationContextModule_ProvideContextFactory.provideContext(
        singletonCImpl.applicationContextModule),
        singletonCImpl.provideGalbeMexApiProvider.get() as GalbeMexApi,
        singletonCImpl.provideFirebaseAuthProvider.get() as FirebaseAuth)
    9 -> {
      val auth = Firebase.auth
      UnsignedKt.checkNotNullFromProvides(auth)
      auth
    }
    10 -> AcademyRepository(singletonCImpl.provideGalbeMexApiProvider.get() as
        GalbeMexApi)
    11 -> PaymentRepositoryImpl(singletonCImpl.provideGalbeMexApiProvider.get() as
        GalbeMexApi)
    12 -> MongoDbHelper(singletonCImpl.provideGalbeMexApiProvider.get() as
        GalbeMexApi, singletonCImpl.provideGsonProvider.get() as Gson,
        ApplicationContextModule_ProvideContextFactory.provideContext(
        singletonCImpl.applicationContextModule))
    13 -> ResponseSnapshots(ApplicationContextModule_ProvideContextFactory.provideContext(
        singletonCImpl.applicationContextModule),
        singletonCImpl.provideGsonProvider.get() as Gson)
    // The widest dependency set. A first get() also builds the Mongo helper, push registrar,
    // snapshots, balance store and cache if they don't exist yet.
    14 -> AuthRepositoryImpl(singletonCImpl.provideFirebaseAuthProvider.get() as FirebaseAuth,
        singletonCImpl.mongoDbHelperProvider.get() as MongoDbHelper,
        singletonCImpl.pushRegistrarProvider.get() as PushRegistrar,
        singletonCImpl.responseSnapshotsProvider.get() as ResponseSnapshots,
        singletonCImpl.balanceStoreProvider.get() as BalanceStore,
        singletonCImpl.provideOkHttpCacheProvider.get() as Cache,
        ApplicationContextModule_ProvideContextFactory.provideContext(
        singletonCImpl.applicationContextModule))
    15 -> BalanceStore(singletonCImpl.provideGalbeMexApiProvider.get() as
        GalbeMexApi)
    16 -> TeamRepositoryImpl(singletonCImpl.mongoDbHelperProvider.get() as MongoDbHelper,
        singletonCImpl.provideGalbeMexApiProvider.get() as GalbeMexApi)
    17 -> GameRepositoryImpl(singletonCImpl.mongoDbHelperProvider.get() as MongoDbHelper,
        singletonCImpl.provideGalbeMexApiProvider.get() as GalbeMexApi)
    18 -> FollowProofRepository(singletonCImpl.provideGalbeMexApiProvider.get() as
        GalbeMexApi, ApplicationContextModule_ProvideContextFactory.provideContext(
        singletonCImpl.applicationContextModule))
    else -> throw AssertionError(id)
  }
}
