/*
 * Stores the chosen theme mode by its enum name in the shared settings DataStore and exposes it as
 * a flow of strings.
 */
package com.galbemex.app.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ThemePreferences(@ApplicationContext val context: Context) {
    /**
     * Emits null while no mode is saved, otherwise the stored name.
     */
    val themeMode: Flow<String?> = context.dataStore.data.map { prefs ->
        prefs[THEME_KEY]
    }

    suspend fun setThemeMode(mode: ThemeMode) {
        // Because the enum name is stored, renaming a ThemeMode constant leaves earlier saved
        // values unmatched.
        context.dataStore.edit { it[THEME_KEY] = mode.name }
    }

    companion object {
        val THEME_KEY = stringPreferencesKey("theme_mode")
    }
}
