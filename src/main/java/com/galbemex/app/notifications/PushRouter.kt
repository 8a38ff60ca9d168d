package com.galbemex.app.notifications

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Turns a notification's target into a screen to open. A tapped notification (or inbox row)
 * leaves its target in [pending]; the app shell opens it once navigation is ready and clears it.
 */
object PushRouter {
    const val EXTRA_TARGET = "push_target"
    const val EXTRA_DELIVERY_ID = "push_delivery_id"

    sealed interface Target {
        data class Event(val id: String) : Target
        data object Matches : Target
        data object Wallet : Target
        data object Academy : Target
        data object Profile : Target
        data object Team : Target
        data object Inbox : Target
        data object Tournaments : Target
        data class Web(val url: String) : Target
    }

    val _pending = MutableStateFlow<Target?>(null)
    val pending: StateFlow<Target?> = _pending.asStateFlow()

    /** "event:<id>", a screen name such as "matches" or "wallet", or an http(s) link; else null. */
    fun parse(raw: String?): Target? {
        val target = raw?.trim().orEmpty()
        if (target.isEmpty()) return null
        if (target.startsWith("https://", ignoreCase = true) || target.startsWith("http://", ignoreCase = true)) {
            return Target.Web(target)
        }
        val rest = target.substringAfter(':', "").trim()
        return when (target.substringBefore(':').lowercase()) {
            "event" -> rest.takeIf { it.isNotEmpty() }?.let { Target.Event(it) }
            "matches" -> Target.Matches
            "wallet" -> Target.Wallet
            "academy" -> Target.Academy
            "profile" -> Target.Profile
            "team" -> Target.Team
            "inbox" -> Target.Inbox
            "tournaments" -> Target.Tournaments
            else -> null
        }
    }

    /** Reads the target a notification tap started [activity] with, and reports the open. */
    fun handle(intent: Intent?, activity: Activity) {
        if (intent == null) return
        val target = parse(intent.getStringExtra(EXTRA_TARGET))
        intent.getStringExtra(EXTRA_DELIVERY_ID)?.let { NotifySync.opened(activity, it) }
        // Taken once: a re-created activity must not route the same tap again.
        intent.removeExtra(EXTRA_TARGET)
        intent.removeExtra(EXTRA_DELIVERY_ID)
        if (target != null) _pending.value = target
    }
}
