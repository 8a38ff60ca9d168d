/*
 * Base service that lazily creates one ServiceComponentManager per instance. On the first onCreate
 * it sets the subclass's registrar field from the singleton component's PushRegistrar provider,
 * then lets the Firebase messaging service start.
 */
package com.galbemex.app.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.galbemex.app.DaggerGalbeMexApp_HiltComponents_SingletonC$ServiceCImpl;
import com.galbemex.app.notifications.PushRegistrar;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Hilt base class that injects GalbeMexMessagingService's dependencies.
public abstract class Hilt_GalbeMexMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {

    /**
     * Marked volatile so the unlocked null check in componentManager sees a manager fully built by
     * another thread.
     */
    public volatile ServiceComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Keeps injection to at most one run per instance, even if onCreate runs more than once.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked creation: the re-read under the lock stops two threads from each building
        // a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                ServiceComponentManager tmp = componentManager;
                if (tmp == null) {
                    tmp = new ServiceComponentManager(this);
                    componentManager = tmp;
                }
            }
        }
        return componentManager;
    }

    @Override
    public final void onCreate() {
        // Inject once before the service starts.
        if (!injected) {
            injected = true;
            // The generated component is cast to the injector interface, then to the concrete
            // service component, to reach the singleton provider.
            GalbeMexMessagingService_GeneratedInjector injector = (GalbeMexMessagingService_GeneratedInjector) generatedComponent();
            ((GalbeMexMessagingService) UnsafeCasts.unsafeCast(this)).registrar = (PushRegistrar) ((DaggerGalbeMexApp_HiltComponents_SingletonC$ServiceCImpl) injector).getSingletonCImpl().getPushRegistrarProvider().get();
        }
        // super.onCreate comes last, so the registrar field is already set when the superclass's
        // startup runs.
        super.onCreate();
    }
}
