/*
 * Draws a transaction entry as a full-width Material 3 card with 8 dp padding, 24 dp rounded
 * corners and 8 dp elevation, coloured from the theme's surface colour. The nine captured values
 * are passed unchanged to WalletScreenKtLambda30, which fills the card's content. It runs only
 * when the composer says the group must execute, and skips the group otherwise.
 */
package com.galbemex.app.ui.features.wallet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.galbemex.app.data.model.Transaction

class WalletScreenKtLambda24(
   private val color: Long,
   private val onAction: () -> Unit,
   private val title: String,
   private val transaction: Transaction,
   private val labels: Pair<*, *>,
   private val subtitle: String,
   private val state: MutableState<*>,
   private val flag: Boolean,
   private val model: WalletViewModel,
) : (Any, Any) -> Any {
   override operator fun invoke(composerArg: Any, changedArg: Any): Any {
      val composer = composerArg as GapComposer
      val changed = changedArg as Int
      // The first argument is false only when the low two bits of changed equal 2, as for changed
      // 2 or 6. It is true for values such as 1 or 3. When shouldExecute refuses, skipToGroupEnd
      // keeps the group's earlier output.
      if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
         val surface = MaterialTheme.colorScheme.surface
         // The content colour is derived from the surface colour. Disabled content reuses it at 38
         // percent alpha, while the disabled container stays Unspecified.
         val contentColor = contentColorFor(surface)
         Card(
            modifier = Modifier.fillMaxWidth(1.0F).padding(8.dp),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(
               containerColor = surface,
               contentColor = contentColor,
               disabledContainerColor = Color.Unspecified,
               disabledContentColor = contentColor.copy(alpha = 0.38F),
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
            content = rememberComposableLambda(
               -187640142, true, WalletScreenKtLambda30(color, onAction, title, transaction, labels, subtitle, state, flag, model)
            ),
         )
      } else {
         composer.skipToGroupEnd()
      }

      return Unit
   }
}
