/*
 * Injects MainActivity and hands out builders for the fragment, view and view-model scopes beneath
 * a singleton component and an activity-retained component, both fixed at construction.
 * injectMainActivity copies four shared objects from the singleton component's DoubleCheck-wrapped
 * providers, so every activity receives the same instances. Fragment builders get all three
 * enclosing components, while view-model builders get only the singleton and retained ones.
 * getViewModelKeys names the thirteen view-model classes the default factory is allowed to create.
 */
package com.galbemex.app

import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.LazyClassKeyMap
import dagger.internal.MapBuilder

import java.util.Collections

import com.galbemex.app.analytics.UserActivityTracker
import com.galbemex.app.data.preferences.ThemePreferences
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.util.UpdateManager

class `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityCImpl`(
  val singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`,
  val activityRetainedCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCImpl`
) : GalbeMexApp_HiltComponents.ActivityC() {
  /**
   * Points at this instance; fragmentComponentBuilder passes it to the fragment builder as the
   * activity component.
   */
  val activityCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityCImpl` = this

  /**
   * Each cast relies on the SwitchingProvider id behind that field returning the named type; a
   * mismatched id would fail here with ClassCastException when the activity is injected.
   */
  override fun injectMainActivity(mainActivity: MainActivity) {
    mainActivity.themePreferences = singletonCImpl.themePreferencesProvider.get() as ThemePreferences
    mainActivity.api = singletonCImpl.provideGalbeMexApiProvider.get() as GalbeMexApi
    mainActivity.updateManager = singletonCImpl.updateManagerProvider.get() as UpdateManager
    mainActivity.activityTracker = singletonCImpl.userActivityTrackerProvider.get() as UserActivityTracker
  }

  // The fragment builder keeps the three enclosing components for the FragmentCImpl it creates
  override fun fragmentComponentBuilder(): FragmentComponentBuilder {
    val builder = `DaggerGalbeMexApp_HiltComponents_SingletonC$FragmentCBuilder`()
    builder.singletonCImpl = singletonCImpl
    builder.activityRetainedCImpl = activityRetainedCImpl
    builder.activityCImpl = activityCImpl
    return builder
  }

  /**
   * The view builder takes no enclosing component, matching ViewCImpl, which holds none.
   */
  override fun viewComponentBuilder(): ViewComponentBuilder =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewCBuilder`()

  /**
   * A new factory and a new ViewModelCBuilder are created on every call; FragmentCImpl delegates
   * here, so fragments get the same key set.
   */
  override fun getHiltInternalFactoryFactory():
      DefaultViewModelFactories.InternalFactoryFactory =
      DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCBuilder`(singletonCImpl,
      activityRetainedCImpl))

  override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCBuilder`(singletonCImpl,
      activityRetainedCImpl)

  @Suppress("UNCHECKED_CAST")
  override fun getViewModelKeys(): Map<Class<*>, Boolean> {
    // Capacity 13 equals the number of puts below; the same thirteen names appear in
    // ViewModelCImpl.getHiltViewModelMap, and both lists need the same edit when a view model is
    // added or removed.
    val builder = MapBuilder.newMapBuilder<String, Boolean>(13)
    val present = true
    builder.put("com.galbemex.app.ui.features.academy.AcademyViewModel", present)
    builder.put("com.galbemex.app.ui.features.auth.AuthViewModel", present)
    builder.put("com.galbemex.app.ui.features.eventdetail.EventDetailViewModel", present)
    builder.put("com.galbemex.app.ui.features.home.HomeViewModel", present)
    builder.put("com.galbemex.app.ui.features.leaderboard.LeaderboardViewModel", present)
    builder.put("com.galbemex.app.ui.shell.MainScaffoldViewModel", present)
    builder.put("com.galbemex.app.ui.features.team.MyTeamViewModel", present)
    builder.put("com.galbemex.app.ui.features.onboarding.OnboardingViewModel", present)
    builder.put("com.galbemex.app.ui.features.profile.ProfileViewModel", present)
    builder.put("com.galbemex.app.ui.features.registrations.RegistrationsViewModel", present)
    builder.put("com.galbemex.app.ui.features.settings.SettingsViewModel", present)
    builder.put("com.galbemex.app.ui.features.tournaments.TournamentsViewModel", present)
    builder.put("com.galbemex.app.ui.features.wallet.WalletViewModel", present)
    val values = builder.build()
    // With thirteen entries the empty branch is not taken; the result is wrapped read-only so
    // callers cannot change the key set.
    val map = if (values.isEmpty()) Collections.emptyMap<String, Boolean>()
        else Collections.unmodifiableMap(values)
    // LazyClassKeyMap lets callers look up with Class keys while the map itself stores class-name
    // strings.
    return LazyClassKeyMap.of(map)
  }
}
