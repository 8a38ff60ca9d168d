/*
 * Chooses the control for the update download slot from a Kind. Taps go to onPrimary when a
 * download starts or is retried, and to onInstall once the download is ready. colors styles only
 * the in-progress state, and transfer is read only to size the first label.
 */
package com.galbemex.app.ui.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.RedwinndColors
import com.galbemex.app.util.UpdateManager.Transfer

/**
 * Each Kind value maps to exactly one control in the animated action slot. The scope receiver is
 * not used.
 */
@Composable
internal fun AnimatedContentScope.DownloadActionContent(
    colors: RedwinndColors,
    onInstall: () -> Unit,
    onPrimary: () -> Unit,
    transfer: Transfer,
    kind: Kind,
) {
    run {
        when (kind) {
            Kind.Idle ->
                PrimaryPill(
                    label = buildString {
                        append("Download update")
                        // The size is appended only for a positive total, so when the total is 0
                        // or negative the label stays "Download update". megabytes decides the
                        // text inside the parentheses.
                        if (transfer.total > 0L) {
                            val size = megabytes(transfer.total)
                            append(" ($size)")
                        }
                    },
                    onClick = onPrimary,
                )
            // This state has no click handler, so nothing can be tapped while the download runs.
            // It draws a 52 dp tall, full-width pill on the raised surface colour.
            Kind.Downloading ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .clip(PillShape)
                        .background(colors.surfaceRaised),
                    contentAlignment = Alignment.Center,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A 16 dp spinner with a 2 dp stroke comes first, then a 10 dp gap, then
                        // the label, all in the secondary text colour.
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = colors.textSecondary,
                            strokeWidth = 2.dp,
                        )
                        Spacer(Modifier.size(10.dp))
                        Text(
                            text = "Downloading",
                            color = colors.textSecondary,
                            style = MaterialTheme.typography.titleSmall,
                        )
                    }
                }
            Kind.Ready ->
                PrimaryPill(
                    label = "Install update",
                    onClick = onInstall,
                )
            // Retry reuses onPrimary, the same callback as the Idle button, so a failed download
            // starts again through the same path.
            Kind.Failed ->
                PrimaryPill(
                    label = "Try again",
                    onClick = onPrimary,
                )
        }
    }
}
