/*
 * Holds one SwitchingProvider per view model, ids 0 to 12, and exposes them as a map keyed by
 * view-model class for Hilt's view-model factory. The providers are created once per instance, yet
 * each get builds a fresh view model. The SavedStateHandle given at construction stays as a field
 * so the id 2 provider can read it, while the singleton component is used only to create the
 * providers. The assisted map is always empty.
 */
package com.galbemex.app

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import dagger.internal.LazyClassKeyMap
import dagger.internal.MapBuilder

import java.util.Collections

import javax.inject.Provider

class `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl` constructor(
  singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`,
  activityRetainedCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
  val savedStateHandle: SavedStateHandle,
) : GalbeMexApp_HiltComponents.ViewModelC() {
  /**
   * Passing this while constructing is workable because savedStateHandle, a constructor property,
   * is already set and no get runs here.
   */
  val academyViewModelProvider =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl,
      this, 0)

  val authViewModelProvider =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl,
      this, 1)

  val eventDetailViewModelProvider =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl,
      this, 2)

  val homeViewModelProvider =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl,
      this, 3)

  val leaderboardViewModelProvider =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl,
      this, 4)

  val mainScaffoldViewModelProvider =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl,
      this, 5)

  val myTeamViewModelProvider =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl,
      this, 6)

  val onboardingViewModelProvider =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl,
      this, 7)

  val profileViewModelProvider =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl,
      this, 8)

  val registrationsViewModelProvider =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl,
      this, 9)

  val settingsViewModelProvider =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl,
      this, 10)

  val tournamentsViewModelProvider =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl,
      this, 11)

  val walletViewModelProvider =
      `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl,
      this, 12)

  @Suppress("UNCHECKED_CAST")
  public override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
    // Capacity 13 and the key strings match ActivityCImpl.getViewModelKeys; a name listed there
    // but absent here has no provider in this map.
    val builder = MapBuilder.newMapBuilder<String, Any>(13)
    builder.put("com.galbemex.app.ui.features.academy.AcademyViewModel", academyViewModelProvider)
    builder.put("com.galbemex.app.ui.features.auth.AuthViewModel", authViewModelProvider)
    builder.put("com.galbemex.app.ui.features.eventdetail.EventDetailViewModel", eventDetailViewModelProvider)
    builder.put("com.galbemex.app.ui.features.home.HomeViewModel", homeViewModelProvider)
    builder.put("com.galbemex.app.ui.features.leaderboard.LeaderboardViewModel", leaderboardViewModelProvider)
    builder.put("com.galbemex.app.ui.shell.MainScaffoldViewModel", mainScaffoldViewModelProvider)
    builder.put("com.galbemex.app.ui.features.team.MyTeamViewModel", myTeamViewModelProvider)
    builder.put("com.galbemex.app.ui.features.onboarding.OnboardingViewModel", onboardingViewModelProvider)
    builder.put("com.galbemex.app.ui.features.profile.ProfileViewModel", profileViewModelProvider)
    builder.put("com.galbemex.app.ui.features.registrations.RegistrationsViewModel", registrationsViewModelProvider)
    builder.put("com.galbemex.app.ui.features.settings.SettingsViewModel", settingsViewModelProvider)
    builder.put("com.galbemex.app.ui.features.tournaments.TournamentsViewModel", tournamentsViewModelProvider)
    builder.put("com.galbemex.app.ui.features.wallet.WalletViewModel", walletViewModelProvider)
    // The cast is unchecked at run time because of type erasure; correctness rests on every value
    // being a provider whose get returns a ViewModel.
    val values = builder.build() as Map<String, Provider<ViewModel>>
    val map = if (values.isEmpty()) Collections.emptyMap<String, Provider<ViewModel>>()
        else Collections.unmodifiableMap(values)
    // Same LazyClassKeyMap wrapping as the key set, so the factory can look up a provider by
    // Class.
    return LazyClassKeyMap.of(map)
  }

  /**
   * Always empty: every view model here is built through the regular map above.
   */
  public override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = Collections.emptyMap()
}
