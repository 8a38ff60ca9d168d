/*
 * Builds one view model per call from an integer id, 0 to 12, matching the provider fields of
 * ViewModelCImpl. These providers are not wrapped in DoubleCheck, so each get returns a new view
 * model, while the repositories, API and helpers passed in come from the singleton component and
 * are shared. Only EventDetailViewModel reads the SavedStateHandle held by ViewModelCImpl, and an
 * id outside 0 to 12 throws AssertionError.
 */
package com.galbemex.app

import com.google.firebase.auth.FirebaseAuth
import com.galbemex.app.analytics.UserActivityTracker
import com.galbemex.app.data.local.BalanceStore
import com.galbemex.app.data.local.ResponseSnapshots
import com.galbemex.app.data.remote.MongoDbHelper
import com.galbemex.app.data.remote.GalbeMexApi
import com.galbemex.app.data.repository.AcademyRepository
import com.galbemex.app.data.repository.FollowProofRepository
import com.galbemex.app.domain.repository.AuthRepository
import com.galbemex.app.domain.repository.GameRepository
import com.galbemex.app.domain.repository.PaymentRepository
import com.galbemex.app.domain.repository.TeamRepository
import com.galbemex.app.ui.features.academy.AcademyViewModel
import com.galbemex.app.ui.features.auth.AuthViewModel
import com.galbemex.app.ui.features.eventdetail.EventDetailViewModel
import com.galbemex.app.ui.features.home.HomeViewModel
import com.galbemex.app.ui.features.leaderboard.LeaderboardViewModel
import com.galbemex.app.ui.features.onboarding.MongoGameCatalog
import com.galbemex.app.ui.features.onboarding.OnboardingViewModel
import com.galbemex.app.ui.features.profile.ProfileViewModel
import com.galbemex.app.ui.features.registrations.RegistrationsViewModel
import com.galbemex.app.ui.features.settings.SettingsViewModel
import com.galbemex.app.ui.features.team.MyTeamViewModel
import com.galbemex.app.ui.features.tournaments.TournamentsViewModel
import com.galbemex.app.ui.features.wallet.WalletViewModel
import com.galbemex.app.ui.shell.MainScaffoldViewModel
import com.galbemex.app.util.UpdateManager

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider

class `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
  val singletonCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$SingletonCImpl`,
  val viewModelCImpl: `DaggerGalbeMexApp_HiltComponents_SingletonC$ViewModelCImpl`,
  val id: Int,
) : Provider<Any> {
  public override fun `get`(): Any = when (id) {
    // The payment provider holds PaymentRepositoryImpl, cast here to the PaymentRepository
    // interface the constructor takes; the auth, team and game providers are cast the same way
    // below.
    0 -> AcademyViewModel(singletonCImpl.academyRepositoryProvider.get() as
        AcademyRepository, singletonCImpl.paymentRepositoryImplProvider.get() as
        PaymentRepository, singletonCImpl.mongoDbHelperProvider.get() as MongoDbHelper,
        singletonCImpl.responseSnapshotsProvider.get() as ResponseSnapshots)
    // Needs only the auth repository, but its first build pulls in FirebaseAuth, MongoDbHelper,
    // the push registrar, snapshots, balance store and cache.
    1 -> AuthViewModel(singletonCImpl.authRepositoryImplProvider.get() as AuthRepository)
    // The handle is the one set on the ViewModelCBuilder that created this ViewModelCImpl.
    2 -> EventDetailViewModel(viewModelCImpl.savedStateHandle,
        singletonCImpl.authRepositoryImplProvider.get() as AuthRepository,
        singletonCImpl.teamRepositoryImplProvider.get() as TeamRepository,
        singletonCImpl.mongoDbHelperProvider.get() as MongoDbHelper)
    3 -> HomeViewModel(singletonCImpl.gameRepositoryImplProvider.get() as GameRepository,
        singletonCImpl.authRepositoryImplProvider.get() as AuthRepository)
    // Uses the API and MongoDbHelper directly rather than through a repository.
    4 -> LeaderboardViewModel(singletonCImpl.provideGalbeMexApiProvider.get() as
        GalbeMexApi, singletonCImpl.mongoDbHelperProvider.get() as MongoDbHelper)
    // Besides the tracker (singleton id 8), which itself needs FirebaseAuth, this view model takes
    // the application context straight from the module.
    5 -> MainScaffoldViewModel(singletonCImpl.authRepositoryImplProvider.get() as
        AuthRepository, singletonCImpl.balanceStoreProvider.get() as BalanceStore,
        singletonCImpl.userActivityTrackerProvider.get() as UserActivityTracker,
        singletonCImpl.provideGalbeMexApiProvider.get() as GalbeMexApi,
        ApplicationContextModule_ProvideContextFactory.provideContext(
        singletonCImpl.applicationContextModule))
    // FirebaseAuth arrives both directly and inside the auth repository; both are the single
    // instance cached for singleton id 9.
    6 -> MyTeamViewModel(singletonCImpl.provideFirebaseAuthProvider.get() as FirebaseAuth,
        singletonCImpl.mongoDbHelperProvider.get() as MongoDbHelper,
        singletonCImpl.provideGalbeMexApiProvider.get() as GalbeMexApi,
        singletonCImpl.authRepositoryImplProvider.get() as AuthRepository,
        singletonCImpl.teamRepositoryImplProvider.get() as TeamRepository)
    // MongoGameCatalog is constructed anew on each get and held by no component, though the
    // MongoDbHelper inside it is shared.
    7 -> OnboardingViewModel(singletonCImpl.authRepositoryImplProvider.get() as
        AuthRepository,
        MongoGameCatalog(singletonCImpl.mongoDbHelperProvider.get() as MongoDbHelper))
    8 -> ProfileViewModel(singletonCImpl.authRepositoryImplProvider.get() as AuthRepository,
        singletonCImpl.provideGalbeMexApiProvider.get() as GalbeMexApi,
        singletonCImpl.balanceStoreProvider.get() as BalanceStore,
        singletonCImpl.mongoDbHelperProvider.get() as MongoDbHelper)
    9 -> RegistrationsViewModel(singletonCImpl.provideGalbeMexApiProvider.get() as
        GalbeMexApi, singletonCImpl.mongoDbHelperProvider.get() as MongoDbHelper,
        singletonCImpl.responseSnapshotsProvider.get() as ResponseSnapshots)
    // Receives the same UpdateManager instance that MainActivity is injected with.
    10 -> SettingsViewModel(singletonCImpl.updateManagerProvider.get() as UpdateManager,
        singletonCImpl.provideGalbeMexApiProvider.get() as GalbeMexApi)
    // Takes eight singleton objects; among these view models, only this one uses the follow-proof
    // repository (singleton id 18).
    11 -> TournamentsViewModel(singletonCImpl.authRepositoryImplProvider.get() as
        AuthRepository, singletonCImpl.gameRepositoryImplProvider.get() as GameRepository,
        singletonCImpl.teamRepositoryImplProvider.get() as TeamRepository,
        singletonCImpl.paymentRepositoryImplProvider.get() as PaymentRepository,
        singletonCImpl.mongoDbHelperProvider.get() as MongoDbHelper,
        singletonCImpl.balanceStoreProvider.get() as BalanceStore,
        singletonCImpl.provideGalbeMexApiProvider.get() as GalbeMexApi,
        singletonCImpl.followProofRepositoryProvider.get() as FollowProofRepository)
    // Like MainScaffoldViewModel, also reads the application context directly from the module.
    12 -> WalletViewModel(singletonCImpl.paymentRepositoryImplProvider.get() as
        PaymentRepository, singletonCImpl.authRepositoryImplProvider.get() as AuthRepository,
        singletonCImpl.provideGalbeMexApiProvider.get() as GalbeMexApi,
        singletonCImpl.balanceStoreProvider.get() as BalanceStore,
        singletonCImpl.responseSnapshotsProvider.get() as ResponseSnapshots,
        ApplicationContextModule_ProvideContextFactory.provideContext(
        singletonCImpl.applicationContextModule))
    else -> throw AssertionError(id)
  }
}
