package com.galbemex.app.ui.features.help

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens an e-mail to support, ignoring failure to launch. */
internal fun reportConcern(context: Context) {
    // SENDTO with a mailto URI reaches only e-mail apps; with none installed startActivity throws
    // and nothing opens.
    runCatching {
        context.startActivity(
            Intent(
                Intent.ACTION_SENDTO,
                Uri.parse("mailto:support@club.example"),
            ).putExtra(Intent.EXTRA_SUBJECT, "Help with the Harbor app"),
        )
    }
}
