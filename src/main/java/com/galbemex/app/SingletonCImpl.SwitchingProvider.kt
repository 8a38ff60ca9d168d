/*
 * Builds each app-wide object from an integer id, one id per provider field of SingletonCImpl,
 * which wraps every instance in DoubleCheck so get runs at most once per id for a given component.
 * Dependencies are fetched through the other SingletonCImpl fields, so one request pulls in a
 * whole chain: id 1 (the API) asks for id 2 (Retrofit), which asks for id 3 (OkHttpClient) and id
 * 5 (Gson), and id 3 asks for id 4 (the HTTP cache). The ids must match those passed in
 * SingletonCImpl, and an unknown id throws AssertionError.
 */
package com.galbemex.app

import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.auth
import com.google.gson.Gson
import com.galbemex.app.analytics.UserActivityTracker
import com.galbemex.app.data.di.BodyPrintInterceptor
import com.galbemex.app.data.di.NetworkInterceptor
import com.galbemex.app.data.di.NetworkModule
import com.galbemex.app.data.di.OfflineCacheInterceptor
import com.galbemex.app.data.di.RequestPerfInterceptor
import com.galbemex.app.data.di.ServerWritesInterceptor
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

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections

import dagger.internal.Preconditions

import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
  val singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`,
  val id: Int,
) : Provider<Any> {
  public override fun `get`(): Any = when (id) {
    // Needs the API, so the first push-registrar request also builds Retrofit, the OkHttp client,
    // Gson and the disk cache behind it.
    0 -> PushRegistrar(singletonCImpl.provideGalbeMexApiProvider.get() as GalbeMexApi)
    1 -> {
      val retrofit = singletonCImpl.provideGalbeMexRetrofitProvider.get() as Retrofit
      // A class or other non-interface type is rejected here with IllegalArgumentException, before
      // any proxy is made.
      if (!GalbeMexApi::class.java.isInterface) {
        throw IllegalArgumentException("API declarations must be interfaces.")
      }
      // The service interface and all of its super-interfaces must be non-generic
      val deque = ArrayDeque<Class<*>>(1)
      deque.add(GalbeMexApi::class.java)
      // Breadth-first walk over the interface hierarchy: each candidate's super-interfaces are
      // appended, so a generic ancestor at any depth is caught; an interface with no
      // super-interfaces leaves the loop after one pass.
      while (!deque.isEmpty()) {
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
      // The proxy implements only GalbeMexApi, and every method call goes through this Retrofit
      // instance.
      retrofit.create(GalbeMexApi::class.java)
    }
    2 -> {
      val client = singletonCImpl.provideOkHttpClientProvider.get() as OkHttpClient
      val gson = singletonCImpl.provideGsonProvider.get() as Gson
      // toHttpUrl throws IllegalArgumentException when BASE_URL is not a valid http or https URL.
      val url = NetworkModule.BASE_URL.toHttpUrl()
      val pathSegments = url.pathSegments
      // The last path segment is empty only when the path ends in a slash: a path of /api/ gives
      // segments [api, ""] and passes, /api gives [api] and throws, and a bare host gives [""] and
      // passes.
      if ("" != pathSegments[pathSegments.size - 1]) {
        throw IllegalArgumentException("baseUrl must end in /: $url")
      }
      // No custom call adapters are added. Retrofit uses the first converter that accepts a type:
      // built-ins first, then Gson, then platform defaults.
      Retrofit.Builder()
          .client(client)
          .baseUrl(url)
          .addConverterFactory(GsonConverterFactory.create(gson))
          .build()
    }
    3 -> {
      val context = ApplicationContextModule_ProvideContextFactory.provideContext(
          singletonCImpl.applicationContextModule)
      // This is the id 4 instance, so the client and AuthRepositoryImpl share one cache object.
      val cache = singletonCImpl.provideOkHttpCacheProvider.get() as Cache
      val loggingInterceptor = HttpLoggingInterceptor()
      // Level NONE logs nothing, so the header redaction below only matters if the level is
      // raised.
      loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
      // Keep the Authorization header out of any logged request
      // The match is case-insensitive, so "authorization" in any case is redacted.
      loggingInterceptor.redactHeader("Authorization")
      // The interceptors are created here, and since id 3 is cached by DoubleCheck, one set serves
      // every request made through the shared client.
      val interceptor0 = NetworkInterceptor()
      val interceptor1 = ServerWritesInterceptor()
      val interceptor2 = OfflineCacheInterceptor()
      val interceptor3 = BodyPrintInterceptor()
      val interceptor4 = RequestPerfInterceptor()
      val builder = OkHttpClient.Builder()
      builder.cache(cache)
      // Application interceptors run in the order added: RequestPerfInterceptor first, then
      // NetworkInterceptor, ServerWritesInterceptor, OfflineCacheInterceptor, and the logger last,
      // so the logger sees the request after the earlier ones may have changed it.
      builder.addInterceptor(interceptor4)
      builder.addInterceptor(interceptor0)
      builder.addInterceptor(interceptor1)
      builder.addInterceptor(interceptor2)
      builder.addInterceptor(loggingInterceptor)
      // As a network interceptor, BodyPrintInterceptor runs only for calls that reach the network,
      // not for responses served from the cache set above.
      builder.addNetworkInterceptor(interceptor3)
      builder.build()
    }
    4 -> {
      val context = ApplicationContextModule_ProvideContextFactory.provideContext(
          singletonCImpl.applicationContextModule)
      // Caps the http_cache directory under the app cache dir at 10L * 1024 * 1024 = 10,485,760
      // bytes; the Long literal keeps the product in Long arithmetic.
      Cache(context.cacheDir.resolve("http_cache"), 10L * 1024 * 1024)
    }
    // Default Gson settings; through DoubleCheck one instance is shared by Retrofit's converter,
    // MongoDbHelper and ResponseSnapshots.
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
      // Throws NullPointerException if Firebase.auth is null, so dependants never receive a null
      // FirebaseAuth.
      Preconditions.checkNotNullFromProvides(auth)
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
    // Widest fan-in here: ids 9, 12, 0, 13, 15 and 4, so the first request can build most of the
    // graph, including Retrofit and the OkHttp client.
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
