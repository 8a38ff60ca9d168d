/*
 * Handles a broadcast by putting its "text" extra on the clipboard, labelled by its "label" extra
 * or "Room ID", then showing a toast on older Android.
 */
package com.galbemex.app.notifications

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast

/** Copies the text passed in the intent to the clipboard. */
class CopyRoomReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing text extra ends the broadcast with no copy and no toast.
        val text = intent.getStringExtra("text") ?: return
        val label = intent.getStringExtra("label") ?: "Room ID"
        // A null clipboard service skips the copy, yet the toast still appears.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText(label, text))
        // Android 13+ shows its own copy confirmation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Toast.makeText(context, "$label copied", Toast.LENGTH_SHORT).show()
        }
    }
}
