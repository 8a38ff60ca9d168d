/*
 * Renders a searchable, topic-filtered help page of common questions, followed by support contact
 * rows. HelpScreen owns three pieces of saveable state: the search text, the chosen topic and the
 * question whose answer is open. It builds the visible list by filtering faqData on topic and on a
 * case-insensitive match in either the question or the answer. Each visible entry goes to
 * QuestionRow, which shows one answer at a time and uses the highlight extension to emphasise the
 * query in both texts. SearchField and TopicChip hold no state of their own; they only report
 * edits and taps back to HelpScreen.
 */
package com.galbemex.app.ui.features.help

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.components.rememberHaptics
import com.galbemex.app.ui.features.about.ContactRow
import com.galbemex.app.ui.shell.shellBottom
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.PillShape

/**
 * Entries are grouped by topic, and within a topic the list order is the display order. HelpScreen
 * treats the question text as the identity of an open answer, so questions must stay distinct. If
 * two shared a question, tapping one would expand both.
 */
val faqData: List<FAQItem> =
    listOf(
        FAQItem(
            topic = HelpTopic.Matches,
            question = "How do I join a scrim or tournament?",
            answer =
                "Open it from Home, tap Register, then pick your team, the players and a time slot. " +
                    "The entry fee is taken from your wallet. If your wallet is short, you can pay " +
                    "the difference by UPI right there.",
        ),
        FAQItem(
            topic = HelpTopic.Matches,
            question = "Where do I find the room ID and password?",
            answer =
                "In My matches, on your registration, a little before the match starts. You also " +
                    "get a notification with a Copy room ID button the moment they're out.",
        ),
        FAQItem(
            topic = HelpTopic.Matches,
            question = "My match passed its start time but still shows in Upcoming.",
            answer =
                "A match moves to Played only once the organisers mark it finished. Until then it " +
                    "stays in Upcoming so you can still see the room details.",
        ),
        FAQItem(
            topic = HelpTopic.Matches,
            question = "What happens if a match is cancelled?",
            answer =
                "Your entry fee goes back to your wallet, and you get a notification. The cancelled " +
                    "match stays in your history with the reason.",
        ),
        FAQItem(
            topic = HelpTopic.Matches,
            question = "It says my team is already registered.",
            answer =
                "Each team, and each player, can hold one place per slot. Check My matches; if a " +
                    "registration is still being processed, wait a few minutes and try again.",
        ),
        FAQItem(
            topic = HelpTopic.Wallet,
            question = "How do I add money?",
            answer =
                "Wallet, then Add money. Pay with any UPI app on your phone, or scan the QR from " +
                    "another phone. The balance updates on its own once your bank confirms.",
        ),
        FAQItem(
            topic = HelpTopic.Wallet,
            question = "I paid but the money hasn't shown up.",
            answer =
                "Bank confirmations usually take a few seconds, sometimes a few minutes. Keep the app " +
                    "open on Wallet; it checks by itself. If it still hasn't arrived after 30 minutes, " +
                    "email support with the order number from your wallet history.",
        ),
        FAQItem(
            topic = HelpTopic.Wallet,
            question = "What can I withdraw?",
            answer =
                "Your winnings. Money you added yourself is for entry fees. Request a withdrawal from " +
                    "Wallet with your UPI ID; its status shows in your wallet history.",
        ),
        FAQItem(
            topic = HelpTopic.Teams,
            question = "How do I build my team?",
            answer =
                "Open My team, create a team for your game, then invite players. Until someone joins, " +
                    "a slot can hold a placeholder name, which you can rename or replace later.",
        ),
        FAQItem(
            topic = HelpTopic.Teams,
            question = "How do I accept an invite?",
            answer =
                "My team, Invites tab. Accept or decline there; you also get a notification when " +
                    "someone invites you.",
        ),
        FAQItem(
            topic = HelpTopic.Account,
            question = "How do I sign in?",
            answer =
                "With your Google account. There is no separate password to remember or reset.",
        ),
        FAQItem(
            topic = HelpTopic.Account,
            question = "How do I change my in-game name or game?",
            answer =
                "Profile, then Edit profile. Your in-game name is what organisers see in the room, " +
                    "so keep it the same as in the game.",
        ),
        FAQItem(
            topic = HelpTopic.Account,
            question = "I'm not getting notifications.",
            answer =
                "Profile, Settings, Notifications. If the switch is off, turn notifications on for " +
                    "Redwinnd in your phone's settings, which the switch opens for you.",
        ),
    )

/**
 * Lays the whole page out in one LazyColumn. The order is the search field, the topic chips, the
 * filtered questions, an empty-state item when nothing matches, and the contact rows.
 */
@Composable
fun HelpScreen(onNavigateBack: () -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalRedwinndColors.current
    val haptics = rememberHaptics()
    val context = LocalContext.current
    // The state holder is kept as an object, not only through the query delegate below, so the
    // same holder can also be handed to noMatchesItem further down.
    val queryState = rememberSaveable { mutableStateOf("") }
    var query by queryState
    // A null topic means all topics are shown. A chip tap selects that topic, and tapping the
    // already selected chip resets this back to null.
    var selectedTopic by rememberSaveable { mutableStateOf<HelpTopic?>(null) }
    // The question text of the open answer, or null when all are closed.
    var openedQuestion by rememberSaveable { mutableStateOf<String?>(null) }

    // Derived, not stored — it always equals the query minus whitespace.
    val trimmedQuery = query.trim()

    // The filter is recomputed only when query or selectedTopic changes. faqData is a fixed
    // top-level list, and trimmedQuery follows from query, so these two keys cover every input the
    // filter reads.
    val visibleQuestions =
        remember(query, selectedTopic) {
            faqData.filter { item ->
                val matchesTopic = selectedTopic == null || item.topic == selectedTopic
                val matchesQuery =
                    trimmedQuery.isEmpty() ||
                        item.question.contains(trimmedQuery, ignoreCase = true) ||
                        item.answer.contains(trimmedQuery, ignoreCase = true)
                matchesTopic && matchesQuery
            }
        }

    // Every section, including the search field and chips, is a list item, so the whole page
    // scrolls as one. The bottom padding comes from shellBottom rather than a fixed value.
    LazyColumn(
        modifier =
            modifier
                .fillMaxSize()
                .background(colors.background),
        contentPadding =
            PaddingValues(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = shellBottom,
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            // The raw, untrimmed text is written back, so the field shows exactly what was typed.
            // Trimming is applied only when matching and highlighting.
            SearchField(
                query = query,
                onQueryChange = { query = it },
            )
        }
        // horizontalScroll lets the chips run past the screen width instead of being squeezed.
        item {
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // One chip is made per HelpTopic entry, in declaration order, labelled with the
                // entry's name exactly as declared.
                HelpTopic.entries.forEach { topic ->
                    TopicChip(
                        label = topic.name,
                        selected = selectedTopic == topic,
                        onClick = {
                            selectedTopic = if (selectedTopic == topic) null else topic
                        },
                    )
                }
            }
        }
        // A row is expanded only when its question text equals openedQuestion, so at most one
        // answer is open. Tapping the open row closes it, and tapping another row moves the
        // opening there. If the filter hides the open question, openedQuestion keeps its value,
        // and that answer shows open again once the question is visible.
        items(visibleQuestions) { item ->
            QuestionRow(
                item = item,
                query = trimmedQuery,
                expanded = openedQuestion == item.question,
                onClick = {
                    openedQuestion =
                        if (openedQuestion == item.question) null else item.question
                },
            )
        }
        // This item is added only when the filter leaves no questions. It receives the query state
        // holder itself rather than the current text.
        if (visibleQuestions.isEmpty()) {
            item(content = noMatchesItem(colors, queryState))
        }
        // The contact rows come after every question and are shown whatever the query or topic.
        // Both actions are handed the current context.
        item {
            ContactRow(
                icon = Icons.Default.Email,
                title = "Email support",
                onClick = { reportConcern(context) },
            )
            ContactRow(
                icon = Icons.Default.Info,
                title = "Website",
                onClick = { openSite(context) },
            )
        }
    }
}

/**
 * Draws one question with a chevron and its collapsible answer. The parent decides whether it is
 * expanded and what a tap does. The only state kept here is the chevron animation.
 */
@Composable
fun QuestionRow(
    item: FAQItem,
    query: String,
    expanded: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalRedwinndColors.current
    // The chevron animates between 0 and 180 degrees whenever expanded changes, so it points the
    // other way while the answer is open.
    val chevronRotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        label = "chevron",
    )

    // The span colour and weight are applied on top of each Text's own colour. Matched words
    // therefore stand out in the question and in the muted answer alike.
    val highlightStyle =
        SpanStyle(color = colors.primaryText, fontWeight = FontWeight.SemiBold)

    // clickable comes before padding, so the padded area is also tappable. The click label and
    // state description give accessibility services the action and the current state.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(
                    onClickLabel = if (expanded) "Hide answer" else "Show answer",
                    onClick = onClick,
                )
                .semantics {
                    stateDescription = if (expanded) "Expanded" else "Collapsed"
                }
                .padding(horizontal = 16.dp, vertical = 14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the question all the width the chevron does not use. A long
            // question wraps while the chevron stays at the end.
            Text(
                text = item.question.highlight(query, highlightStyle),
                modifier = Modifier.weight(1f),
                color = colors.textPrimary,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.width(12.dp))
            // No content description is set, because the row's semantics already carry the
            // expanded state. graphicsLayer rotation changes only drawing, not the icon's layout
            // size.
            Icon(
                imageVector = ExpandMoreIcon,
                contentDescription = null,
                modifier =
                    Modifier
                        .size(22.dp)
                        .graphicsLayer { rotationZ = chevronRotation },
                tint = if (expanded) colors.primaryText else colors.textMuted,
            )
        }

        // The answer fades and expands in below the question.
        AnimatedVisibility(
            visible = expanded,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            // The answer is highlighted with the same trimmed query as the question, so a match
            // found only in the answer is still marked once the row is opened.
            Text(
                text = item.answer.highlight(query, highlightStyle),
                color = colors.textMuted,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

    }
}

/**
 * A controlled text field: the text comes in as query and every edit goes out through
 * onQueryChange, with no copy kept here. If the caller ignores an edit, the field keeps showing
 * the old text.
 */
@Composable
fun SearchField(
    query: String,
    onQueryChange: (String) -> Unit,
) {
    val colors = LocalRedwinndColors.current
    val shape = PillShape

    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clip(shape)
                .background(colors.surface)
                .border(1.dp, colors.hairline, shape)
                .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = SearchIcon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colors.textMuted,
        )
        Spacer(Modifier.width(12.dp))
        // The Box stacks the placeholder under the text field at the same start corner. The
        // placeholder is drawn only while query is empty, so the two never show text together.
        Box(modifier = Modifier.weight(1f)) {
            if (query.isEmpty()) {
                Text(
                    text = "Search questions",
                    color = colors.textMuted,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            // BasicTextField adds no decoration of its own; the pill background, border and icons
            // come from the surrounding Row. singleLine keeps the input on one line.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle =
                    MaterialTheme.typography.bodyLarge.copy(color = colors.textPrimary),
                cursorBrush = SolidColor(colors.primary),
                singleLine = true,
            )
        }
        // The clear icon appears only while there is text. Tapping it sends an empty string, which
        // also removes the icon on the next composition.
        if (query.isNotEmpty()) {
            Icon(
                imageVector = CloseIcon,
                contentDescription = "Clear search",
                modifier =
                    Modifier
                        .size(20.dp)
                        .clip(shape)
                        .clickable { onQueryChange("") },
                tint = colors.textMuted,
            )
        }
    }
}

/**
 * A pill-shaped topic toggle. When selected it has a primary fill, white text and no border; when
 * not selected it has a surface fill and a hairline border. Role.Tab tells accessibility services
 * it behaves like a tab.
 */
@Composable
fun TopicChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalRedwinndColors.current
    val shape = PillShape
    Box(
        modifier =
            Modifier
                .clip(shape)
                .background(if (selected) colors.primary else colors.surface)
                .then(
                    if (selected) Modifier
                    else Modifier.border(1.dp, colors.hairline, shape),
                )
                .clickable(role = Role.Tab, onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 9.dp),
    ) {
        Text(
            text = label,
            color = if (selected) Color.White else colors.textSecondary,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

// Returns the string with every case-insensitive, literal occurrence of [query] styled
// with [spanStyle].
fun String.highlight(
    query: String,
    spanStyle: SpanStyle,
): AnnotatedString {
    // A blank query returns the text unstyled, which covers the whitespace-only case. This also
    // ensures query has at least one non-space character, so each loop pass below moves searchFrom
    // forward and the loop ends.
    if (query.isBlank()) return AnnotatedString(this)
    return buildAnnotatedString {
        var searchFrom = 0
        while (true) {
            val matchIndex = this@highlight.indexOf(query, searchFrom, ignoreCase = true)
            if (matchIndex < 0) {
                // The remainder is appended exactly once before leaving the loop. When the last
                // match ends the string, this appends an empty string.
                append(this@highlight.substring(searchFrom))
                break
            }
            append(this@highlight.substring(searchFrom, matchIndex))
            withStyle(spanStyle) {
                append(this@highlight.substring(matchIndex, matchIndex + query.length))
            }
            // Searching resumes after the whole match, so matches never overlap. For example,
            // "aaa" with query "aa" styles only the first two characters.
            searchFrom = matchIndex + query.length
        }
    }
}

// Lazy so these vector graphs are only built the first time they are used.
private val SearchIcon: ImageVector by lazy {
    // The default size is 24 by 24 dp over a 24 by 24 viewport, so path coordinates map one to one
    // onto dp at default size. The black fill is replaced by the tint that Icon applies.
    ImageVector.Builder("Outlined.Search", 24.dp, 24.dp, 24f, 24f).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(15.5f, 14f)
            horizontalLineToRelative(-0.79f)
            lineToRelative(-0.28f, -0.27f)
            curveTo(15.41f, 12.59f, 16f, 11.11f, 16f, 9.5f)
            curveTo(16f, 5.91f, 13.09f, 3f, 9.5f, 3f)
            reflectiveCurveTo(3f, 5.91f, 3f, 9.5f)
            reflectiveCurveTo(5.91f, 16f, 9.5f, 16f)
            curveToRelative(1.61f, 0f, 3.09f, -0.59f, 4.23f, -1.57f)
            lineToRelative(0.27f, 0.28f)
            verticalLineToRelative(0.79f)
            lineToRelative(5f, 4.99f)
            lineTo(20.49f, 19f)
            lineToRelative(-4.99f, -5f)
            close()
            moveTo(9.5f, 14f)
            curveTo(7.01f, 14f, 5f, 11.99f, 5f, 9.5f)
            reflectiveCurveTo(7.01f, 5f, 9.5f, 5f)
            reflectiveCurveTo(14f, 7.01f, 14f, 9.5f)
            reflectiveCurveTo(11.99f, 14f, 9.5f, 14f)
            close()
        }
    }.build()
}

/**
 * Built the same way as the search icon, on a 24 by 24 viewport. It is shown as the clear-search
 * button, whose tint overrides the black fill.
 */
private val CloseIcon: ImageVector by lazy {
    ImageVector.Builder("Outlined.Close", 24.dp, 24.dp, 24f, 24f).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(19f, 6.41f)
            lineTo(17.59f, 5f)
            lineTo(12f, 10.59f)
            lineTo(6.41f, 5f)
            lineTo(5f, 6.41f)
            lineTo(10.59f, 12f)
            lineTo(5f, 17.59f)
            lineTo(6.41f, 19f)
            lineTo(12f, 13.41f)
            lineTo(17.59f, 19f)
            lineTo(19f, 17.59f)
            lineTo(13.41f, 12f)
            lineTo(19f, 6.41f)
            close()
        }
    }.build()
}

/**
 * Built on a 24 by 24 viewport like the other icons. QuestionRow rotates it by 180 degrees rather
 * than drawing a second, collapsed version of the shape.
 */
private val ExpandMoreIcon: ImageVector by lazy {
    ImageVector.Builder("Outlined.ExpandMore", 24.dp, 24.dp, 24f, 24f).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(16.59f, 8.59f)
            lineTo(12f, 13.17f)
            lineTo(7.41f, 8.59f)
            lineTo(6f, 10f)
            lineToRelative(6f, 6f)
            lineToRelative(6f, -6f)
            lineToRelative(-1.41f, -1.41f)
            close()
        }
    }.build()
}
