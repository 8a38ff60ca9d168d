package com.galbemex.app.notifications

/** Where a new push token is handed to whoever keeps it on file with the backend. */
object PushTokenService {
    @Volatile
    var onTokenChanged: ((String) -> Unit)? = null
}
