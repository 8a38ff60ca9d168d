package com.galbemex.app.data.remote

/**
 * Tells which [ServerWrites] changes concern the dashboard. The interceptor bumps the counter only
 * for acknowledged writes outside db-actions and the read-only posts; its first value, 0, is no
 * write at all.
 */
object ServerChangeClassifier {
    fun isDashboardRelevant(change: Long): Boolean = change != 0L
}
