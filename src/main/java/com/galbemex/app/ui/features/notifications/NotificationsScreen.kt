/*
 * Shows the notification inbox: it reads the items from NotificationInbox as lifecycle-aware
 * state, filters them by read state and by one optional kind, groups them by calendar day, and
 * passes the lists and the filter state holders to NotificationsScreenLazyContent for the list
 * body. The filter chips write into two MutableState holders owned by NotificationsScreen, so each
 * tap recomposes the screen and recomputes the counts, the filtered items and the day groups.
 * Clearing goes through NotificationInbox.remove. showRemovedSnackbar, launched in the screen's
 * coroutine scope, handles Undo: it writes the removed items back under a lock on the inbox,
 * merging by id, sorting newest first and keeping at most 50.
 */
package com.galbemex.app.ui.features.notifications

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbemex.app.data.local.NotificationInbox
import com.galbemex.app.notifications.PushRouter
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.components.rememberHaptics
import com.galbemex.app.ui.shell.shellBottom
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.RedwinndColors
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Read-state filter of the inbox list. */
enum class NotifFilter { All, Unread }

/**
 * The inbox: filter chips, the unread summary with mark-all-read and clear, and the items grouped
 * by day. Tapping an item routes it or copies it; swiping deletes it with an undo snackbar.
 */
@Composable
fun NotificationsScreen() {
    val context = LocalContext.current
    val colors = LocalRedwinndColors.current
    val haptics = rememberHaptics()
    val scope = rememberCoroutineScope()
    // Keyed on the context, so the inbox is fetched again only when a different context is
    // supplied.
    val inbox = remember(context) { NotificationInbox.get(context) }
    // `all` is the whole inbox, unfiltered; collection pauses while the lifecycle is below
    // STARTED.
    val all by inbox.items.collectAsStateWithLifecycle()
    // Both filters live here, so the chips and the clear action share them. Plain remember keeps
    // them across recompositions but not across activity recreation.
    val filter = remember { mutableStateOf(NotifFilter.All) }
    // Null means no kind filter.
    val selectedType = remember { mutableStateOf<NotificationInbox.Type?>(null) }
    // One host serves every undo snackbar on this screen, so a new one can dismiss the previous
    // one.
    val snackbarState = remember { SnackbarHostState() }

    // The unread count and the per-kind counts come from `all`, not from the filtered list, so the
    // chip numbers stay the same while a filter is set. For example, two Wallet items (one read)
    // and one Teams item give Wallet 2, Teams 1 and unread 2.
    val unreadCount = all.count { !it.read }
    val counts = all.groupingBy { it.type }.eachCount()
    // The two filters combine with AND: Unread plus Wallet keeps only the unread Wallet items.
    // With All and no kind selected, every item passes.
    val items = all.filter { item ->
        (filter.value == NotifFilter.All || !item.read) &&
            (selectedType.value == null || item.type == selectedType.value)
    }
    // The inbox keeps the newest first, so the day groups come out newest first too.
    val groups = items.groupBy { dayLabel(it.at) }.toList()

    Box(Modifier.fillMaxSize().background(colors.background)) {
        // The list body receives the flat filtered items as well as the day groups, along with the
        // filter state holders.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = shellBottom),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = NotificationsScreenLazyContent(
                items, groups, haptics, filter, selectedType, counts, unreadCount, colors, inbox, scope,
                snackbarState, context,
            ),
        )
        // Uses the same bottom inset as the list padding, so the snackbar sits above the shell's
        // bottom area.
        SnackbarHost(snackbarState, Modifier.align(Alignment.BottomCenter).padding(bottom = shellBottom))
    }
}

/** "Today", "Yesterday" or a date such as "Sun 10 May", on the device's calendar. */
private fun dayLabel(at: Long): String {
    // Both the item's day and today are taken in the device's zone. An item at 23:30 local time
    // yesterday is labelled "Yesterday", even if it was today in UTC.
    val zone = ZoneId.systemDefault()
    val day = Instant.ofEpochMilli(at).atZone(zone).toLocalDate()
    val today = LocalDate.now(zone)
    return when (day) {
        // Any other day, including a future one, falls through to the date format. Locale.ENGLISH
        // keeps weekday and month names in English whatever the device language.
        today -> "Today"
        today.minusDays(1) -> "Yesterday"
        else -> day.format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH))
    }
}

/** Read-state chips, then one chip per kind with its count. Tapping a selected kind clears it. */
@Composable
internal fun NotificationFilterChips(
    haptics: Haptics,
    filter: MutableState<NotifFilter>,
    selectedType: MutableState<NotificationInbox.Type?>,
    counts: Map<NotificationInbox.Type, Int>,
) {
    // Scrolls sideways, because the read-state chips plus one chip per kind can be wider than the
    // screen.
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The read-state chips act like radio buttons: tapping the selected one keeps it selected.
        NotifFilter.entries.forEach { option ->
            FilterChip(
                selected = filter.value == option,
                onClick = {
                    haptics.select()
                    filter.value = option
                },
                label = { Text(option.name) },
            )
        }
        // The kind chips toggle. Tapping Wallet selects it, and tapping it again sets the kind
        // filter back to null. Each label shows the count from `counts`, or 0 when no item has
        // that kind.
        NotificationInbox.Type.entries.forEach { type ->
            FilterChip(
                selected = selectedType.value == type,
                onClick = {
                    haptics.select()
                    selectedType.value = if (selectedType.value == type) null else type
                },
                label = { Text("${type.name} ${counts[type] ?: 0}") },
            )
        }
    }
}

@Composable
internal fun NotificationsScreenMarkAllText(colors: RedwinndColors) {
    Text("Mark all read", color = colors.textSecondary)
}

/** Label of the clear button; the wording depends on whether a filter is set. */
@Composable
internal fun NotificationsScreenClearText(colors: RedwinndColors, filter: MutableState<NotifFilter>) {
    // "Clear these" appears whenever the Unread filter is on. A kind filter alone still shows
    // "Clear all".
    Text(
        if (filter.value == NotifFilter.All) "Clear all" else "Clear these",
        color = colors.textMuted,
    )
}

/** Removes the listed items and offers to undo it. */
internal class NotificationsScreenClearAction(
    private val haptics: Haptics,
    private val inbox: NotificationInbox,
    private val items: List<NotificationInbox.Item>,
    private val scope: CoroutineScope,
    private val filter: MutableState<NotifFilter>,
    private val snackbarState: SnackbarHostState,
) : Function0<Unit> {
    /**
     * Only the ids of the items this action was built with are removed. The snackbar message reads
     * the filter when the action runs, not when it was built.
     */
    override fun invoke() {
        haptics.select()
        // The undo snackbar is skipped when remove hands back no items.
        val removed = inbox.remove(items.map { it.id })
        if (removed.isNotEmpty()) {
            // showSnackbar suspends until the snackbar closes, so it runs in a launched coroutine
            // rather than in the click handler.
            scope.launch {
                showRemovedSnackbar(
                    snackbarState,
                    if (filter.value == NotifFilter.All) "Notifications cleared" else "These notifications cleared",
                    inbox,
                    removed,
                )
            }
        }
    }
}

@Composable
internal fun NotificationsEmptyState(colors: RedwinndColors) {
    Text(
        "Nothing here in this filter.",
        modifier = Modifier.padding(16.dp),
        color = colors.textMuted,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
internal fun NotificationsDayHeader(colors: RedwinndColors, header: String) {
    Text(
        header,
        modifier = Modifier.padding(start = 4.dp, top = 8.dp),
        color = colors.textMuted,
        style = MaterialTheme.typography.titleSmall,
    )
}

/** Swiping the row either way deletes it through [onDelete]. */
@Composable
fun SwipeToDelete(
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Returning true for either swipe direction lets both StartToEnd and EndToStart dismiss the
    // row. onDelete runs inside this confirm callback, before the row finishes settling. Returning
    // false for Settled keeps the row in place.
    val state = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value != SwipeToDismissBoxValue.Settled) onDelete()
            value != SwipeToDismissBoxValue.Settled
        },
    )
    // The background is empty, so nothing is drawn behind the row while it is swiped.
    SwipeToDismissBox(
        state = state,
        backgroundContent = {},
        modifier = modifier,
    ) {
        content()
    }
}

/** One inbox row: unread dot, title, body and a copy button. */
@Composable
fun NotificationCard(
    item: NotificationInbox.Item,
    target: PushRouter.Target?,
    onClick: () -> Unit,
    onCopy: () -> Unit,
) {
    val colors = LocalRedwinndColors.current
    // The accessibility label says "Open" when the push has a target and "Copy" otherwise. What
    // the tap actually does is decided by the caller through onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
            .background(colors.surface)
            .clickable(onClickLabel = if (target != null) "Open" else "Copy", onClick = onClick)
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A read item's dot takes the card's own surface colour. It disappears but still takes up
        // 8dp, so titles line up whether or not an item is read.
        Box(
            Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(if (item.read) colors.surface else colors.primary),
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // Unread titles are semi-bold, read ones normal.
            Text(
                item.title,
                color = colors.textPrimary,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = if (item.read) FontWeight.Normal else FontWeight.SemiBold,
            )
            // A blank body is left out entirely, so a title-only item is one line.
            if (item.body.isNotBlank()) {
                Text(item.body, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
        }
        // The copy button has its own handler, separate from the row's onClick.
        IconButton(onClick = onCopy) {
            Icon(Icons.Outlined.ContentCopy, contentDescription = "Copy", tint = colors.textMuted)
        }
    }
}

/** Puts [text] on the clipboard under [label]. */
internal fun copy(context: Context, label: String, text: String) {
    // The safe cast gives null instead of throwing when the service is not a ClipboardManager;
    // nothing is copied then.
    val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    manager?.setPrimaryClip(ClipData.newPlainText(label, text))
}

/** Shows [message] with Undo; undoing puts back the removed items that are not in the inbox again. */
internal suspend fun showRemovedSnackbar(
    snackbarHostState: SnackbarHostState,
    message: String,
    inbox: NotificationInbox,
    removed: ArrayList<NotificationInbox.Item>
) {
    // Dismissing the current snackbar first makes the older showSnackbar call return Dismissed, so
    // only the newest removal can still be undone.
    snackbarHostState.currentSnackbarData?.dismiss()
    // Suspends until the user taps Undo, the short timeout passes, or the snackbar is dismissed.
    val result = snackbarHostState.showSnackbar(message = message, actionLabel = "Undo", duration = SnackbarDuration.Short)
    if (result == SnackbarResult.ActionPerformed) {
        // Holds the inbox's monitor, so reading _items and calling save run as one step with
        // respect to other code that synchronizes on the same inbox.
        synchronized(inbox) {
            if (removed.isNotEmpty()) {
                // Put back only the removed items that are not in the inbox again
                val ids = inbox._items.value.map { it.id }.toSet()
                // Example: the inbox now holds ids a and c, and removed holds b and c. Only b is
                // added back, so c is not duplicated.
                val merged = inbox._items.value + removed.filter { it.id !in ids }
                // The merged list is sorted newest first and cut to 50. If the inbox already holds
                // 50 newer items, undone items older than all of them are dropped.
                inbox.save(merged.sortedWith(compareByDescending { it.at }).take(50))
            }
        }
    }
}
