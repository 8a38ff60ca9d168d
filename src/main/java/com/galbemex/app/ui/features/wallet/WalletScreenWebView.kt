package com.galbemex.app.ui.features.wallet

import androidx.compose.runtime.MutableState

/**
 * Shows the payment web view once a UPI intent or payment order is present,
 * or when an error arrives while it is already shown.
 */
fun checkPaymentWebView(uiState: MutableState<WalletState>, showPaymentWebView: MutableState<Boolean>) {
    val state = uiState.value
    // An error keeps an already shown web view open. It never opens a hidden one.
    if (state.upiIntent != null || state.paymentOrderId != null || (state.error != null && showPaymentWebView.value)) {
        showPaymentWebView.value = true
    }
}

fun showWebViewWhenLoaded(loaded: MutableState<Boolean>, showPaymentWebView: MutableState<Boolean>) {
    // This only ever sets true. A false flag leaves the view unchanged.
    if (loaded.value) {
        showPaymentWebView.value = true
    }
}
