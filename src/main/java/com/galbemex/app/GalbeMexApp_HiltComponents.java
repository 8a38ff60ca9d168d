/*
 * Declares the abstract component types for five scopes: singleton, activity-retained, activity,
 * fragment and view-model. Each type lists the entry-point interfaces its component must serve, so
 * code holding a component object can cast it to one of them. Hilt_GalbeMexApp casts its singleton
 * component to GalbeMexApp_GeneratedInjector, and Hilt_MainActivity casts its activity component
 * to MainActivity_GeneratedInjector. The Impl classes supply the bodies.
 */
package com.galbemex.app;

import com.galbemex.app.notifications.MatchAlertsEntryPoint;
import com.galbemex.app.util.PendingUpdateDownloadWorker;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component types Hilt generates for GalbeMexApp (written by hand: no annotation processor runs).
 * The Dagger*Impl classes of this package extend them.
 */
public final class GalbeMexApp_HiltComponents {
  /**
   * The constructor is private because the class only holds the nested types.
   */
  private GalbeMexApp_HiltComponents() {
  }

  /**
   * An entry point listed here lets code that is not itself injected pull singleton objects from
   * the application's component. MatchAlertsEntryPoint and
   * PendingUpdateDownloadWorker.UpdateManagerEntryPoint are two such entry points.
   */
  public abstract static class SingletonC implements GalbeMexApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      MatchAlertsEntryPoint,
      PendingUpdateDownloadWorker.UpdateManagerEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  /**
   * MainActivity_GeneratedInjector sits here and not in SingletonC because Hilt_MainActivity
   * injects through its activity component. The DefaultViewModelFactories entry point is what
   * getActivityFactory reads when building the activity's factory.
   */
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * HiltViewModelFactory reads its ViewModel providers through this entry point.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
  }
}
