/*
 * Marks opened as true and hands the link to openUpi; a null link returns before either step.
 */
package com.galbemex.app.ui.components

import android.content.Context
import androidx.compose.runtime.MutableState

class UpiPaymentPanelLambda2(
    val upiLink: String?,
    val context: Context,
    val opened: MutableState<Boolean>,
    val variant: Int
) : () -> Unit {
    override fun invoke() {
        val link = this.upiLink ?: return
        this.opened.value = true
        openUpi(this.context, link)
    }
}
