/*
 * Builds private pieces of the app shell's Compose UI: the navigation drawer column, rows added to
 * lazy lists for support contacts and FAQ questions, an event detail screen driven by a UI state,
 * and the expanded detail block of a registration. None of these pieces keeps state of its own.
 * Taps leave through callbacks, view model calls or MutableState values that the caller owns and
 * reads back when it recomposes. The two list helpers are LazyListScope extensions, so they must
 * be called from a lazy list's content lambda, and each adds exactly one item that wraps every row
 * in a single rounded surface card.
 */
package com.galbemex.app.ui.shell

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.MailOutline
import androidx.compose.material.icons.outlined.Speed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galbemex.app.data.model.RegistrationData
import com.galbemex.app.data.model.User
import com.galbemex.app.ui.components.ButtonKind
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.components.RwButton
import com.galbemex.app.ui.components.loader.WindSpinner
import com.galbemex.app.ui.features.about.ContactRow
import com.galbemex.app.ui.features.eventdetail.EventDetailUiState
import com.galbemex.app.ui.features.eventdetail.EventDetailViewModel
import com.galbemex.app.ui.features.eventdetail.EventPage
import com.galbemex.app.ui.features.eventdetail.EventRegisterButton
import com.galbemex.app.ui.features.eventdetail.EventTopBar
import com.galbemex.app.ui.features.help.FAQItem
import com.galbemex.app.ui.features.help.QuestionRow
import com.galbemex.app.ui.features.registrations.DetailLine
import com.galbemex.app.ui.features.registrations.Facts
import com.galbemex.app.ui.features.tournaments.TournamentsViewModel
import com.galbemex.app.ui.navigation.DestKey
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.RedwinndColors
import kotlin.text.trim

/**
 * Stacks the player card, the navigation area and a version footer in one full-height column.
 */
@Composable
private fun ColumnScope.DrawerContent(
  user: User,
  current: DestKey,
  onNavigate: (DestKey) -> Unit,
  redwinndColors: RedwinndColors,
  Haptics: Haptics,
) {
  // Padding for the status and navigation bars keeps the card at the top and the footer at the
  // bottom clear of the system bars.
  Column(
    Modifier
      .fillMaxHeight()
      .statusBarsPadding()
      .navigationBarsPadding(),
  ) {
    // The card shows as selected only while the current destination is Profile, and tapping it
    // asks the caller to navigate there.
    PlayerCard(
      user = user,
      selected = current == DestKey.Profile,
      onClick = { onNavigate(DestKey.Profile) },
      modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
    )

    // weight(1f) gives the navigation area whatever height the card and footer leave, which pins
    // the footer to the bottom; BoxWithConstraints exposes those measured bounds to its content.
    BoxWithConstraints(Modifier.weight(1f)) {
      drawerNavigation(redwinndColors, current, Haptics, onNavigate)
    }

    Column(
      Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 12.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(
        text = "Version 1.64",
        color = redwinndColors.textMuted,
        style = MaterialTheme.typography.labelMedium,
      )
    }
  }
}

/**
 * Adds a single list item containing four contact rows, with dividers between them indented 56dp
 * from the start edge.
 */
private fun LazyListScope.supportItems(
  context: Context,
  onHelp: () -> Unit,
  colors: RedwinndColors,
  showPerfLog: MutableState<Boolean>,
  email: String,
) {


  item {
    // The 32dp top padding separates the card from whatever items the caller placed above it.
    Column(Modifier.padding(top = 32.dp)
      .fillMaxWidth()
      .clip(MaterialTheme.shapes.large)
      .background(colors.surface)) {
      ContactRow(Icons.Outlined.HelpOutline,
        title = "Help and questions",
        detail = null,
        onClick = onHelp,)
      HorizontalDivider(
        modifier = Modifier.padding(start = 56.dp),
        color = colors.hairline,
      )

      // The tap sends the email parameter to openEmail, while the row's visible detail is fixed
      // text.
      ContactRow(Icons.Outlined.MailOutline,
        title = "Email support",
        detail = "support@club.example",
        onClick = { openEmail(context, email) },)
      HorizontalDivider(
        modifier = Modifier.padding(start = 56.dp),
        color = colors.hairline,
      )

      ContactRow(Icons.Outlined.Language,
        title = "Website",
        detail = "club.example",
        onClick = { openWebsite(context) },)
      HorizontalDivider(
        modifier = Modifier.padding(start = 56.dp),
        color = colors.hairline,
      )

      // Each tap flips the caller's flag, so false becomes true and a second tap turns it back to
      // false.
      ContactRow(Icons.Outlined.Speed,
        title = "Performance log",
        detail = "Slow moments, to share with support",
        onClick = { showPerfLog.value = !showPerfLog.value },)

    }}
}

/**
 * Layers the state-specific content and the top bar in one Box, so later children draw over
 * earlier ones.
 */
@Composable
private fun EventDetailScreen(
  uiState: EventDetailUiState,
  onBack: () -> Unit,
  viewModel: EventDetailViewModel,
  appViewModel: TournamentsViewModel,
  listState: LazyListState,
  paddingValues: PaddingValues,
) {
  val colors = LocalRedwinndColors.current

  Box(Modifier.fillMaxSize().background(colors.background)) {
    // Loading shows a centred spinner, Error shows the message with a retry button, and Success
    // shows the page with a pinned register button.
    when (uiState) {
      is EventDetailUiState.Loading -> Box(Modifier.fillMaxSize(), Alignment.Center) {
        WindSpinner()
      }

      is EventDetailUiState.Error -> Box(
        modifier =
          Modifier
            .fillMaxSize()
            .padding(24.dp),
        contentAlignment = Alignment.Center,
      ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
          Text(
            "Couldn't load this event",
            color = colors.textPrimary,
            style = MaterialTheme.typography.titleLarge,
          )
          Spacer(Modifier.height(6.dp))
          Text(
            uiState.message,
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
          )
          Spacer(Modifier.height(16.dp))
          // Retrying goes back to the event detail view model, which is expected to move the state
          // away from Error.
          RwButton(onClick = { viewModel.retry() }, label = "Try again", kind = ButtonKind.Secondary)
        }
      }

      is EventDetailUiState.Success -> {
        // Leaves room at the bottom for the register button.
        EventPage(uiState.tournament, listState, PaddingValues(bottom = 112.dp))
        // Register button pinned to the bottom, routed through the tournaments view model.
        EventRegisterButton(
          t = uiState.tournament,
          onClick = { appViewModel.register(uiState) },
          modifier = Modifier.align(Alignment.BottomCenter),
        )
      }
    }

    // Drawn last so it stays above the page, and it shares listState with EventPage; the title
    // comes from the tournament only in Success, otherwise it is "Event".
    EventTopBar(
      title = (uiState as? EventDetailUiState.Success)?.tournament?.title ?: "Event",
      state = listState,
      onBack = onBack,
    )
  }
}

/**
 * Adds one list item holding every filtered question in a card; an empty list still adds the empty
 * card.
 */
private fun LazyListScope.faqItems(
  colors: RedwinndColors,
  filtered: List<FAQItem>,
  query: MutableState<String>,
  selectedQuestion: MutableState<String?>,
  Haptics: Haptics,
) {


  item {
    Column(Modifier
      .fillMaxWidth()
      .clip(MaterialTheme.shapes.large)
      .background(colors.surface)) {
      filtered.forEachIndexed { index, faq ->
        if (index > 0) {
          HorizontalDivider(
            modifier = Modifier.padding(start = 16.dp),
            color = colors.hairline,
          )
        }
        // The query is trimmed before it is passed on, so "  pay " becomes "pay". Selection
        // compares question text, so entries with the same question would all show as selected. A
        // tap plays haptic feedback, then stores the question.
        QuestionRow(faq,
          query = query.value.trim(),
          selected = selectedQuestion.value == faq.question,
          onClick = {
            Haptics.tap()
            selectedQuestion.value = faq.question
          },)
      }
    }}
}

/**
 * Renders the expanded part of a registration: a divider, a cancellation reason when cancelled,
 * the facts, an optional room ID row and an optional button that opens the event.
 */
@Composable
private fun AnimatedVisibilityScope.RegistrationDetails(
  slot: RegistrationData,
  redwinndColors: RedwinndColors,
  Haptics: Haptics,
  context: Context,
  onOpenEvent: (String) -> Unit,
) {
  Column(Modifier.padding(top = 10.dp)) {
    HorizontalDivider(
      modifier = Modifier.padding(bottom = 10.dp),
      color = redwinndColors.hairline,
    )
    // A null, empty or whitespace-only reason falls back to the default sentence, since "  " trims
    // to "" and fails isNotEmpty.
    if (slot.phase == RegistrationData.Phase.Cancelled) {
      DetailLine(
        "Reason",
        slot.slotCancelledReason?.trim()?.takeIf { it.isNotEmpty() }
          ?: "The organisers didn't give one.",
      )
    }
    Facts(slot)
    // A null or blank room ID hides the row entirely; tapping the value passes it untrimmed to
    // copyRoomId along with the haptics.
    slot.roomId?.takeIf { it.isNotBlank() }?.let { room ->
      DetailLine(
        label = "Room ID",
        value = room,
        onClick = {
          copyRoomId(context, room, Haptics)
        },
      )
    }

    // The spacer is only added together with the button, so no gap is left when eventId is null or
    // blank. Tapping hands the raw event ID to onOpenEvent.
    slot.eventId?.takeIf { it.isNotBlank() }?.let { ev ->
      Spacer(Modifier.height(8.dp))
      RwButton(label = "Open event", onClick = {
          onOpenEvent(ev)
        }, modifier = Modifier.fillMaxWidth(), kind = ButtonKind.Secondary)
    }
  }
}
