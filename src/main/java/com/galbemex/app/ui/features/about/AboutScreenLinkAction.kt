/*
 * Starts external activities for the About screen's links, wrapping each startActivity call in
 * runCatching so a missing handler does not crash the app.
 */
package com.galbemex.app.ui.features.about

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/**
 * Sends a mail intent with the suffix appended to a fixed subject prefix; failures are ignored.
 */
internal inline fun openEmail(context: Context, subjectSuffix: String) {
    runCatching {
        context.startActivity(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@esports.example"))
                .putExtra(Intent.EXTRA_SUBJECT, "Arena app $subjectSuffix"),
        )
    }
}

/** Opens a page of the website; failures are ignored. */
internal fun openSite(context: Context, path: String) {
    runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://esports.example$path")))
    }
}

internal fun openExternal(context: Context, url: String) {
    // Of the three helpers, only this one tells the user, with a short toast, when no activity
    // could be started.
    val failed = runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }.isFailure
    if (failed) Toast.makeText(context, "Couldn't open the link", Toast.LENGTH_SHORT).show()
}
