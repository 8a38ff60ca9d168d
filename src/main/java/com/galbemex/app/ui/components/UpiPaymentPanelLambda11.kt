/*
 * Copies the captured text to the clipboard, labelled "Order" for variant 0 and "Room ID" for any
 * other value, then plays a success haptic and shows a short toast.
 */
package com.galbemex.app.ui.components

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

class UpiPaymentPanelLambda11(val context: Context, val text: String, val haptics: Haptics, val variant: Int) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                // If the service is absent or not a ClipboardManager, as? yields null and nothing
                // is copied, though the haptic and toast still run.
                val cm = this.context.getSystemService(
                    "clipboard"
                ) as? ClipboardManager
                cm?.setPrimaryClip(ClipData.newPlainText("Order", text))
                haptics.success()
                Toast.makeText(this.context, "Order number copied", Toast.LENGTH_SHORT).show()
            }
            else -> {
                val cm = this.context.getSystemService(
                    "clipboard"
                ) as? ClipboardManager
                cm?.setPrimaryClip(ClipData.newPlainText("Room ID", text))
                haptics.success()
                Toast.makeText(this.context, "Room ID copied", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
