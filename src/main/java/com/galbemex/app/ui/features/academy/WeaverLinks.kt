package com.galbemex.app.ui.features.academy

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Links from the app out to the website. */
object WeaverLinks {
    /** The Academy portal: lessons, coaching calls and chat with the coach. */
    const val ACADEMY = "https://esports.example/academy"

    /** Opens [url] in the browser; failures are ignored. */
    fun open(context: Context, url: String) {
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }
}
