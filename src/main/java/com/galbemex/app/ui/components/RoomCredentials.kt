/*
 * Shows the room ID and password as two tiles built from one list, so both share their layout,
 * with a hint line beneath. A null or blank value shows "Not out yet" and turns off that tile's
 * click. One remembered copied flag is shared by both tiles: it goes into the click handler from
 * RoomCredentialsAction, a LaunchedEffect keyed on it shows the toast and calls confirmingReset,
 * and the hint line reads it to pick its text.
 */
package com.galbemex.app.ui.components

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.ScoreboardNumerals

/**
 * The released room ID and password side by side; tapping one copies it, and a toast and a short
 * "Copied" note confirm it.
 */
@Composable
fun RoomCredentials(roomId: String?, password: String?) {
    val colors = LocalRedwinndColors.current
    val context = LocalContext.current
    val haptics = rememberHaptics()
    // One flag serves both tiles, so copying either one shows the same note; being remembered, it
    // survives recomposition but not leaving the composition.
    val copied = remember { mutableStateOf(false) }
    // The action's toast flag: a toast confirms the copy, and the note clears itself after a pause.
    LaunchedEffect(copied.value) {
        // The effect restarts whenever the flag changes, including back to false, so the toast is
        // guarded to fire only when it turns true; confirmingReset runs on every change.
        if (copied.value) Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
        copied.confirmingReset()
    }
    Column {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf("Room ID" to roomId, "Password" to password).forEach { (name, value) ->
                val text = value?.takeIf { it.isNotBlank() }
                // weight(1f) gives each tile half the row less the 8 dp gap; when text is null the
                // tile isn't clickable, so the action built with "" is never invoked by a tap.
                Column(
                    Modifier
                        .weight(1f)
                        .clip(MaterialTheme.shapes.medium)
                        .background(colors.surfaceRaised)
                        .clickable(enabled = text != null, onClick = RoomCredentialsAction(haptics, context, name, text ?: "", copied))
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                ) {
                    Text(name, color = colors.textMuted, style = MaterialTheme.typography.labelMedium)
                    // A missing value is drawn in the muted colour, the same as the label above
                    // it.
                    Text(text ?: "Not out yet", color = if (text != null) colors.textPrimary else colors.textMuted, style = ScoreboardNumerals.Medium)
                }
            }
        }
        // Reads the shared flag, so the hint says "Copied" while it is true and returns to "Tap to
        // copy." once it is reset.
        Text(
            text = if (copied.value) "Copied" else "Tap to copy.",
            modifier = Modifier.padding(start = 4.dp, top = 6.dp),
            color = colors.textMuted,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
