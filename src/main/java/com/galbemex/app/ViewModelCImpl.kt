package com.galbemex.app

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.work.Data

import dagger.internal.LazyClassKeyMap

import java.util.Collections

import javax.inject.Provider

/**
 * Component for one ViewModel, holding its SavedStateHandle. The retained component is not stored.
 */
class `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl` constructor(
  singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`,
  activityRetainedCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
  val savedStateHandle: SavedStateHandle,
) : GalbeMexApp_HiltComponents.ViewModelC() {
  /**
   * These are plain providers with no cache. Keeping one ViewModel per owner is left to the
   * ViewModel store.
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

  /**
   * The names here must match ActivityCImpl.getViewModelKeys. Each line pairs a provider with its
   * class, e.g. id 0 with AcademyViewModel.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
    val builder = Data.Builder(5)
    builder.put(academyViewModelProvider, "com.galbemex.app.ui.features.academy.AcademyViewModel")
    builder.put(authViewModelProvider, "com.galbemex.app.ui.features.auth.AuthViewModel")
    builder.put(eventDetailViewModelProvider,
        "com.galbemex.app.ui.features.eventdetail.EventDetailViewModel")
    builder.put(homeViewModelProvider, "com.galbemex.app.ui.features.home.HomeViewModel")
    builder.put(leaderboardViewModelProvider,
        "com.galbemex.app.ui.features.leaderboard.LeaderboardViewModel")
    builder.put(mainScaffoldViewModelProvider, "com.galbemex.app.ui.shell.MainScaffoldViewModel")
    builder.put(myTeamViewModelProvider, "com.galbemex.app.ui.features.team.MyTeamViewModel")
    builder.put(onboardingViewModelProvider,
        "com.galbemex.app.ui.features.onboarding.OnboardingViewModel")
    builder.put(profileViewModelProvider, "com.galbemex.app.ui.features.profile.ProfileViewModel")
    builder.put(registrationsViewModelProvider,
        "com.galbemex.app.ui.features.registrations.RegistrationsViewModel")
    builder.put(settingsViewModelProvider,
        "com.galbemex.app.ui.features.settings.SettingsViewModel")
    builder.put(tournamentsViewModelProvider,
        "com.galbemex.app.ui.features.tournaments.TournamentsViewModel")
    builder.put(walletViewModelProvider, "com.galbemex.app.ui.features.wallet.WalletViewModel")
    // String keys are turned into Class keys lazily by LazyClassKeyMap.
    val values = builder.values as Map<String, Provider<ViewModel>>
    val map = if (values.isEmpty()) Collections.emptyMap<String, Provider<ViewModel>>()
        else Collections.unmodifiableMap(values)
    return LazyClassKeyMap(map)
  }

  /**
   * No assisted-injection ViewModels are bound, so this map is always empty.
   */
  public override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = Collections.emptyMap()
}
