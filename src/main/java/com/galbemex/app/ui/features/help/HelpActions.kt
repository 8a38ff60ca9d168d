package com.galbemex.app.ui.features.help

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the website, ignoring failure to launch. */
internal fun openSite(context: Context) {
    // With no app to handle the link, startActivity throws, and the tap does nothing.
    runCatching {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://club.example")),
        )
    }
}
