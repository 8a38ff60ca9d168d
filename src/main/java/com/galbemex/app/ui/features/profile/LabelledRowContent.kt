/*
 * Draws a bordered, rounded row whose look follows two states owned by the caller. isFocused picks
 * a 1.5 dp or 1 dp border, and borderColor supplies its colour. Both are read during composition,
 * so a change in either redraws the frame. centered chooses vertical centring or top alignment for
 * the row's children. Inside, an optional label comes first and the inner content fills the
 * remaining width.
 */
package com.galbemex.app.ui.features.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.theme.RedwinndColors

/**
 * Frame around a text field's inner content: rounded surface with a border that thickens while
 * focused, and an optional leading [label].
 */
@androidx.compose.runtime.Composable
fun LabelledRowContent(
    t: RedwinndColors,
    centered: Boolean,
    isFocused: androidx.compose.runtime.MutableState<Boolean>,
    borderColor: State<Color>,
    label: String?,
    inner: @androidx.compose.runtime.Composable () -> Unit
) {
    // heightIn (not height): when the row grows with taller content, grow with it instead of
    // being clipped.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clip(MaterialTheme.shapes.medium)
            .background(t.surface)
            .border(
                BorderStroke(if (isFocused.value) 1.5.dp else 1.dp, borderColor.value),
                MaterialTheme.shapes.medium
            )
            .padding(horizontal = 14.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = if (centered) Alignment.CenterVertically else Alignment.Top
    ) {
        // A null label leaves out both the text and the 6 dp gap, so inner starts right at the
        // padding edge.
        if (label != null) {
            Text(
                label,
                color = t.textMuted,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(Modifier.width(6.dp))
        }
        // weight(1f) lets the label keep its natural width while inner takes all the width left
        // after the label and gap.
        Box(Modifier.weight(1f)) { inner() }
    }
}
