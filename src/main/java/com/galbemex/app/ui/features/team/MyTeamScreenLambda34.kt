package com.galbemex.app.ui.features.team

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.ButtonSize
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.theme.RedwinndColors

/**
 * Rows of the manage sheet. For the leader (isManager true): rename, share an invite code and disband;
 * for anyone else: leave.
 */
@Composable
internal fun ManageSheetRows(
    isManager: Boolean,
    onRename: () -> Unit,
    onShareInvite: () -> Unit,
    colors: RedwinndColors,
    onLeaveOrDisband: () -> Unit,
) {
    if (isManager) {
        SheetRow(Icons.Outlined.Edit, "Rename team", onClick = onRename)
        SheetRow(Icons.Outlined.Share, "Share an invite code", "Anyone with the code can join an open slot", onClick = onShareInvite)
        // Vertical padding of 6 dp with no horizontal inset, so the divider spans the full sheet
        // width.
        HorizontalDivider(Modifier.padding(vertical = 6.dp), color = colors.hairline)
        // Both the owner and non-owner rows call the same onLeaveOrDisband. Only isManager decides
        // whether the label reads "Disband team" or "Leave team".
        SheetRow(Icons.Outlined.Delete, "Disband team", tint = colors.primaryText, onClick = onLeaveOrDisband)
    } else {
        // The logout glyph is auto-mirrored, so the arrow flips in right-to-left layouts.
        SheetRow(Icons.AutoMirrored.Outlined.Logout, "Leave team", "Your slot opens up for someone else", colors.primaryText, onClick = onLeaveOrDisband)
    }
}

/**
 * Body of the approve sheet: the open slots as radio rows, then the add button.
 */
@Composable
internal fun ApproveSlotList(
    colors: RedwinndColors,
    busy: Boolean,
    onAdd: (MyTeamMemberRecord) -> Unit,
    members: List<MyTeamMemberRecord>,
    selected: MutableState<MyTeamMemberRecord?>,
) {
    Column(Modifier.clip(MaterialTheme.shapes.large).background(colors.surfaceRaised)) {
        members.forEachIndexed { index, record ->
            // A divider goes only between rows, so n members give n - 1 dividers. The divider is
            // inset 56 dp at the start while the rows themselves span the full width.
            if (index > 0) {
                HorizontalDivider(Modifier.padding(start = 56.dp), color = colors.hairline)
            }
            // Selection is matched by userId, not by object identity. A record rebuilt for the
            // same user therefore still shows as selected.
            val isSelected = selected.value?.userId == record.userId
            Row(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 56.dp)
                    .selectable(selected = isSelected, role = Role.RadioButton) { selected.value = record }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 22 dp circle has a 2 dp border and 5 dp inset, which leaves a 22 - 2 × 5 =
                // 12 dp inner dot. The dot is filled with primary only when the row is selected,
                // otherwise it is transparent.
                Box(
                    Modifier.size(22.dp).clip(CircleShape)
                        .border(2.dp, if (isSelected) colors.primary else colors.textMuted, CircleShape)
                        .padding(5.dp).clip(CircleShape)
                        .background(if (isSelected) colors.primary else Color.Transparent)
                )
                Spacer(Modifier.width(18.dp))
                Column(Modifier.weight(1f)) {
                    // Blank names, including empty or whitespace-only ones, are shown as "Open
                    // slot".
                    Text(record.userName.ifBlank { "Open slot" }, color = colors.textPrimary, style = MaterialTheme.typography.titleSmall)
                    // The match is case-insensitive and on a substring, so "SUB" or "substitute"
                    // both read as Substitute. Any other role, empty included, reads as Player.
                    Text(if (record.role.contains("sub", true)) "Substitute" else "Player", color = colors.textMuted, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
    // This spacer separates the member list from the add button by 20 dp.
    Spacer(Modifier.height(20.dp))
    // The button needs a selected member and is disabled while busy (the loading state) is true.
    // Only a change of onAdd rebuilds the click handler; selected is passed as the same state
    // holder.
    val onAddClick = remember(onAdd) { SelectedValueAction({ onAdd(it as MyTeamMemberRecord) }, selected, 2) }
    RwButton("Add to the team", onAddClick, Modifier.fillMaxWidth(), ButtonKind.Primary, ButtonSize.Large, enabled = selected.value != null && !busy, loading = busy)
    Text("They get a request to accept before they join.", Modifier.fillMaxWidth().padding(top = 8.dp), colors.textMuted, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
}
