/*
 * Renders one template row of a lazy list by index. It finds the template's next slot at nowMs,
 * works out that slot's fill against the open rooms, and passes both to TemplateCard. Both the
 * card tap and the register tap send the template id to onViewTemplate, so they lead to the same
 * place.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbemex.app.data.model.ScrimRooms
import com.galbemex.app.data.model.Template
import com.galbemex.app.ui.components.TemplateCard

class TemplateItemContent(
    private val items: List<Template>,
    private val nowMs: Long,
    private val openRooms: List<Map<String, Any?>>,
    private val onViewTemplate: (String) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, which is the list the lazy list was sized from.
        val t = items[index]
        // Next upcoming slot; without a slot or its fill, the template's base fill is used.
        val slot = ScrimRooms.nextSlot(t, nowMs)
        val fill = slot?.let { ScrimRooms.fill(t, it, openRooms) } ?: ScrimRooms.fill(t, null)
        TemplateCard(
            template = t,
            slot = slot,
            fill = fill,
            onClick = { onViewTemplate(t.id) },
            onRegisterClick = { onViewTemplate(t.id) },
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .animateItem(),
            nowMs = nowMs,
        )
    }
}
