/*
 * Declares the settings preferences DataStore as a Context extension, which the delegate creates
 * once and reuses.
 */
@file:JvmName("ThemePreferencesKt")

package com.galbemex.app.data.preferences

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.dataStore by preferencesDataStore(name = "settings")
