/*
 * Captures every argument of a NativePaymentOverlay call, so the overlay can be composed again
 * with the same texts, loading and visibility flags, UPI id and three callbacks.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

// Recomposition entry that redraws NativePaymentOverlay with the captured arguments
class WalletScreenKtLambda29(
   private val title: String,
   private val subtitle: String,
   private val amount: String,
   private val isLoading: Boolean,
   private val isVisible: Boolean,
   private val upiId: String,
   private val onDismiss: () -> Unit,
   private val onConfirm: () -> Unit,
   private val onCancel: () -> Unit,
   changed: Int,
) : (Any, Any) -> Any {
   override operator fun invoke(composerArg: Any, changedArg: Any): Any {
      val composer = composerArg as GapComposer
      // The composer argument must be a GapComposer. The changed flags passed on come from
      // updateChangedFlags(1) rather than from changedArg.
      NativePaymentOverlay(
         this.title,
         this.subtitle,
         this.amount,
         this.isLoading,
         this.isVisible,
         this.upiId,
         this.onDismiss,
         this.onConfirm,
         this.onCancel,
         composer,
         updateChangedFlags(1),
      )
      return Unit
   }
}
