package com.galbemex.app.notifications;

import com.galbemex.app.data.remote.GalbeMexApi;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Hilt entry point in the singleton component through which the workers reach the backend API.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface MatchAlertsEntryPoint {
    GalbeMexApi api();
}
