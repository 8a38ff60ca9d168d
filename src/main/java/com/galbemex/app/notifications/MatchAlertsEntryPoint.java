package com.galbemex.app.notifications;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Hilt entry point in the singleton component that declares no accessor methods.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface MatchAlertsEntryPoint {
}
