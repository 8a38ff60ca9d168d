/*
 * Implements one four-argument function whose behaviour depends on the classId given at
 * construction. Ids 0 and every other id except 1 cast the first three arguments and render a
 * screen through the cast composer. Id 1 builds a PlatformSelectionBehaviorsImpl from its
 * arguments and returns it.
 */
package com.galbemex.app.ui.navigation

import android.content.Context

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl
import androidx.compose.foundation.text.selection.SelectedTextType
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.text.intl.LocaleList
import androidx.navigation.NavBackStackEntry

import kotlin.coroutines.CoroutineContext

class AppNavHostLambda(private val classId: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        // Each branch casts its arguments unchecked, so a caller passing other types gets a
        // ClassCastException.
        when (this.classId) {
            0 -> {
                val p1 = p1 as AnimatedContentScopeImpl
                val p2 = p2 as NavBackStackEntry
                val composer = p3 as GapComposer
                (p4 as Int).toInt()
                MyTeamScreen(null, composer, 0)
            }
            1 -> {
                val context = p1 as CoroutineContext
                val view = p2 as Context
                val accessibilityManager = p3 as SelectedTextType
                val cls = (p4 as LocaleList)
                // Only this branch returns a value; the screen branches fall through to return
                // Unit.
                return PlatformSelectionBehaviorsImpl(context, view, accessibilityManager, cls)
            }
            else -> {
                val p1 = p1 as AnimatedContentScopeImpl
                val p2 = p2 as NavBackStackEntry
                val composer = p3 as GapComposer
                (p4 as Int).toInt()
                NotificationsScreen(0, composer)
            }
        }
        return Unit
    }
}
