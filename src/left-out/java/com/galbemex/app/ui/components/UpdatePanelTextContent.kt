/*
 * Maps an integer variant to one piece of text UI, so that one function object type can stand for
 * many composables that take only a string. Variants 0, 1 and 9, and any value outside 0 to 10,
 * draw a Text directly behind a composer.shouldExecute guard. The other variants hand the string
 * to another composable together with a fixed flag value.
 */
package com.galbemex.app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.features.academy.CoachRow
import com.galbemex.app.ui.features.academy.Heading
import com.galbemex.app.ui.features.onboarding.ErrorNote
import com.galbemex.app.ui.features.profile.GroupTitle

// Renders one of several text-based pieces of content, selected by [variant].
private class UpdatePanelTextContent(
    private val text: String,
    private val variant: Int,
) : (GapComposer, Int) -> Unit {
    /**
     * Accepts a changed value for call sites that pass one, but keeps only text and variant.
     */
    constructor(text: String, changed: Int, variant: Int) : this(text, variant)

    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        when (variant) {
            0 ->
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Box(contentAlignment = Alignment.Center) {
                        Text(
                            text = text,
                            style = MaterialTheme.typography.titleSmall,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            1 ->
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Text(text = text)
                } else {
                    composer.skipToGroupEnd()
                }
            2 -> Tag(text, composer, updateChangedFlags(1))
            3 -> Confirming(text, composer, updateChangedFlags(1))
            4 -> Heading(text, composer, updateChangedFlags(7))
            5 -> CoachRow(text, composer, updateChangedFlags(7))
            // Variants 6 and 7 draw the same ErrorNote with the same flags.
            6 -> ErrorNote(text, composer, updateChangedFlags(1))
            7 -> ErrorNote(text, composer, updateChangedFlags(1))
            8 -> GroupTitle(text, composer, updateChangedFlags(7))
            9 ->
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Places the text inside a fixed sentence saying that this version is the
                    // latest.
                    Text(text = "Northgale $text is the latest version.")
                } else {
                    composer.skipToGroupEnd()
                }
            10 -> Note(text, composer, updateChangedFlags(1))
            else ->
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Any variant other than 0 to 10, including negative ones, ends up here as
                    // small error-coloured text, padded 12 dp sideways and 8 dp vertically.
                    Text(
                        text = text,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
        }
    }
}
