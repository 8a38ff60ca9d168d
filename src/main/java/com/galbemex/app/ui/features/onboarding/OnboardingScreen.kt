/*
 * Renders a two-step onboarding flow: step 1 collects a username and a mobile number, and step 2
 * asks the user to pick a favorite game from a loaded list. OnboardingScreen reads
 * OnboardingViewModel's ui state and bundles the model's methods, plus haptic feedback, into an
 * OnboardingActions value. OnboardingContent is stateless and draws everything from
 * OnboardingUiState, switching between the steps as state.step changes. The private helpers build
 * the header progress bar, input fields, game grid, tiles, notices and error text. The flow ends
 * through onFinish, either at once when the state reports the user already onboarded or through
 * the callback handed to submitSetup; sign-out calls the model and then onExit.
 */
package com.galbemex.app.ui.features.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.galbemex.app.R
import com.galbemex.app.data.model.Game
import com.galbemex.app.ui.features.auth.LoginScreenCallbacks
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import com.galbemex.app.ui.components.rememberHaptics
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.PillShape

/**
 * Stateful entry point that binds the view model to the stateless content. The model defaults to
 * the Hilt-provided instance for the current owner, so tests or previews can pass their own.
 */
@Composable
fun OnboardingScreen(
    onFinish: () -> Unit,
    onExit: () -> Unit,
    model: OnboardingViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen only reacts to state while visible.
    val state by model.uiState.collectAsStateWithLifecycle()
    val haptics = rememberHaptics()
    // The effect restarts whenever isAlreadyOnboarded changes, and only a value of exactly true
    // calls onFinish. A value that turns true after the first load therefore still navigates away.
    LaunchedEffect(state.isAlreadyOnboarded) {
        if (state.isAlreadyOnboarded == true) onFinish()
    }
    // Keyed on the message itself, so each new non-null message buzzes once. The same text set
    // twice in a row does not retrigger, because the key is unchanged.
    LaunchedEffect(state.errorMessage) {
        if (state.errorMessage != null) haptics.failure()
    }
    // Back is intercepted only on step 2 and not during a submit, where it returns to step 1. On
    // step 1, or while submitting, the system back goes to whatever handler sits below this one.
    BackHandler(enabled = state.step == 2 && !state.isSubmitting) { model.previousStep() }
    // Continue plays a light haptic only when continueToGameStep returns true, so a rejected step
    // gives no success feedback. Game selection and Finish always give feedback after calling the
    // model. Sign-out calls the model before onExit.
    OnboardingContent(
        state = state,
        actions =
            OnboardingActions(
                onUsernameChange = model::onUsernameChange,
                onMobileChange = model::onMobileNumberChange,
                onContinue = { if (model.continueToGameStep()) haptics.select() },
                onBack = model::previousStep,
                onGameSelect = { game ->
                    model.selectGame(game)
                    haptics.select()
                },
                onFinish = {
                    model.submitSetup(onFinish)
                    haptics.success()
                },
                onRetryGames = model::loadGames,
                onSignOut = {
                    model.signOut()
                    onExit()
                },
            ),
    )
}

/**
 * Draws the whole flow from the given state and actions only, so it can be rendered with a fixed
 * state.
 */
@Composable
internal fun OnboardingContent(
    state: OnboardingUiState,
    actions: OnboardingActions,
) {
    val colors = LocalRedwinndColors.current
    // systemBarsPadding is followed by imePadding so the content stays clear of the status and
    // navigation bars and also of the on-screen keyboard.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(colors.background)
                .systemBarsPadding()
                .imePadding(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // widthIn caps the column at 520dp on wide screens, and TopCenter keeps it centered.
        // Padding comes after verticalScroll, so the inset scrolls together with the content.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .widthIn(max = 520.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 16.dp),
        ) {
            Header(step = state.step)
            Spacer(Modifier.height(28.dp))
            // Step 1 shows StepOne and any other step value shows StepTwo. The transition animates
            // between them whenever state.step changes.
            AnimatedContent(
                targetState = state.step,
                transitionSpec = { LoginScreenCallbacks(10)(this) as ContentTransform },
                label = "onboardingStep",
            ) { step ->
                if (step == 1) StepOne(state, actions) else StepTwo(state, actions)
            }
            Spacer(Modifier.height(24.dp))
            Text(
                text = "Your setup helps us tailor tournaments, feeds, and reminders from day one.",
                color = colors.textMuted,
                style = MaterialTheme.typography.bodySmall,
            )
            // The signed-in row and sign-out button appear only when the state carries a non-blank
            // email.
            if (state.email.isNotBlank()) {
                Spacer(Modifier.height(16.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A weight with fill = false lets a long address shrink and ellipsize so the
                    // Sign out button stays visible. A short address keeps its natural width
                    // instead of pushing the button to the far edge.
                    Text(
                        text = "Signed in as ${state.email}",
                        modifier = Modifier.weight(1f, fill = false),
                        color = colors.textMuted,
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    TextButton(
                        onClick = actions.onSignOut,
                        modifier = Modifier.testTag("onb-signout"),
                    ) {
                        Text(text = "Sign out", color = colors.primaryText)
                    }
                }
            }
        }
    }
}

/**
 * Shows the brand mark, a step counter, a two-segment progress bar and the screen title.
 */
@Composable
private fun Header(step: Int) {
    val colors = LocalRedwinndColors.current
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.drawable.brand_mark),
                contentDescription = null,
                modifier = Modifier.height(28.dp),
            )
            Spacer(Modifier.weight(1f))
            // The total of 2 here matches repeat(2) below; both must change together if steps are
            // added.
            Text(
                text = "Step $step of 2",
                color = colors.primaryText,
                style = MaterialTheme.typography.labelLarge,
                modifier = Modifier.testTag("onb-step"),
            )
        }
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Segment index fills when step is at least index + 1. For example, step 1 gives
            // targets 1f and 0f, and step 2 gives 1f and 1f. Each fill animates over 420 ms.
            repeat(2) { index ->
                val progress by animateFloatAsState(
                    targetValue = if (step >= index + 1) 1f else 0f,
                    animationSpec = androidx.compose.animation.core.tween(420),
                    label = "segment${index + 1}",
                )
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .height(4.dp)
                            .clip(PillShape)
                            .background(colors.slotTrack),
                ) {
                    // fillMaxWidth(progress) sizes the colored bar as that fraction of the track,
                    // so the animated float becomes a sliding fill.
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth(progress)
                                .height(4.dp)
                                .clip(PillShape)
                                .background(colors.primary),
                    )
                }
            }
        }
        Spacer(Modifier.height(24.dp))
        // The heading semantics let screen-reader users jump straight to the title.
        Text(
            text = "Set up your Stormfield Gaming profile",
            color = colors.textPrimary,
            style = MaterialTheme.typography.displaySmall,
            modifier = Modifier.semantics { heading() },
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Quick onboarding so we can personalize your tournaments and match visibility.",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * First step: the username and mobile fields, any error, and the Continue button.
 */
@Composable
private fun StepOne(
    state: OnboardingUiState,
    actions: OnboardingActions,
) {
    Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
        Field(
            label = "Choose your username",
            value = if (state.hasEditedUsername) state.username else state.suggestedUsername,
            onValueChange = actions.onUsernameChange,
            placeholder = "e.g. ProGamer123",
            icon = Icons.Filled.Person,
            hint = "This name appears on your profile, brackets, and leaderboard entries.",
            options = KeyboardOptions(keyboardType = KeyboardType.Ascii, imeAction = ImeAction.Next),
            testTag = "onb-username",
        )
        // The prefix is drawn as separate text and is not part of the value passed to
        // onMobileChange. Pressing Done on the keyboard runs the same continue action as the
        // button.
        Field(
            label = "Mobile number",
            value = state.mobileNumber,
            onValueChange = actions.onMobileChange,
            placeholder = "10-digit mobile number",
            icon = Icons.Outlined.PhoneAndroid,
            hint = "Required for account verification.",
            options = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
            testTag = "onb-mobile",
            required = true,
            prefix = "+91",
            onDone = actions.onContinue,
        )
        // Renders nothing when errorMessage is null.
        ErrorNote(state.errorMessage)
        Button(
            onClick = actions.onContinue,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .testTag("onb-continue"),
        ) { Text("Continue") }
    }
}

/**
 * Second step: the game picker, any error, the Finish button and a Back link.
 */
@Composable
private fun StepTwo(
    state: OnboardingUiState,
    actions: OnboardingActions,
) {
    val colors = LocalRedwinndColors.current
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                text = "Select your favorite game",
                color = colors.textPrimary,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = "We'll prioritize tournaments and recommendations for this title. You can set IGN later from My Team.",
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        when {
            // Four blank rounded cells stand in for tiles, using the same grid geometry so the
            // layout does not jump when games arrive.
            state.isGamesLoading -> GameGrid(count = 4) { _, modifier ->
                Box(
                    modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(colors.surfaceRaised),
                )
            }
            state.gamesFailed ->
                Notice(
                    title = "Couldn't load the games. Check your connection.",
                    action = "Try again",
                    onAction = actions.onRetryGames,
                )
            state.games.isEmpty() ->
                Notice(
                    title = "No active games found. Please try again shortly.",
                    action = "Refresh",
                    onAction = actions.onRetryGames,
                )
            else ->
                GameGrid(count = state.games.size) { index, modifier ->
                    val game = state.games[index]
                    // A tile is selected when its name equals selectedGame, so at most one tile
                    // shows the check unless names repeat.
                    GameTile(
                        game = game,
                        selected = state.selectedGame == game.name,
                        onClick = { actions.onGameSelect(game.name) },
                        modifier = modifier,
                    )
                }
        }
        ErrorNote(state.errorMessage)
        // Finish is disabled while submitting or while games load. It is enabled in every other
        // case, including the failure and empty notices.
        Button(
            onClick = actions.onFinish,
            enabled = !state.isSubmitting && !state.isGamesLoading,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .testTag("onb-finish"),
        ) { Text("Finish") }
        // Back is disabled during a submit, matching the BackHandler condition in
        // OnboardingScreen.
        TextButton(
            onClick = actions.onBack,
            enabled = !state.isSubmitting,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .testTag("onb-back"),
        ) { Text("Back", color = colors.primaryText) }
    }
}

/**
 * Shows an error message in a tinted, bordered box, or nothing at all for null.
 */
@Composable
private fun ErrorNote(message: String?) {
    // Returning early on null shadows the parameter with a non-null String for the rest of the
    // function.
    val message = message ?: return
    val colors = LocalRedwinndColors.current
    // The polite live region makes screen readers announce a newly shown message without
    // interrupting current speech.
    Text(
        text = message,
        color = colors.primaryText,
        style = MaterialTheme.typography.bodyMedium,
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(colors.primary.copy(alpha = 0.1f))
                .border(BorderStroke(1.dp, colors.primary.copy(alpha = 0.25f)), RoundedCornerShape(12.dp))
                .padding(horizontal = 14.dp, vertical = 10.dp)
                .semantics { liveRegion = LiveRegionMode.Polite }
                .testTag("onb-error"),
    )
}

/**
 * Labelled single-line text input with a leading icon, an optional prefix, an optional required
 * marker and a hint line.
 */
@Composable
private fun Field(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    icon: ImageVector,
    hint: String,
    options: KeyboardOptions,
    testTag: String,
    required: Boolean = false,
    prefix: String? = null,
    onDone: () -> Unit = {},
) {
    val colors = LocalRedwinndColors.current
    // Focus is tracked locally from onFocusChanged. It drives both the animated border color and
    // the 1dp-to-2dp border width.
    var focused by remember { mutableStateOf(false) }
    val borderColor by animateColorAsState(
        targetValue = if (focused) colors.primary else colors.hairline,
        animationSpec = tween(160),
        label = "fieldBorder",
    )
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row {
            Text(label, color = colors.textPrimary, style = MaterialTheme.typography.titleSmall)
            if (required) {
                Text(
                    text = " *",
                    color = colors.primaryText,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
        }
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(colors.surface)
                    .border(
                        width = if (focused) 2.dp else 1.dp,
                        color = borderColor,
                        shape = RoundedCornerShape(14.dp),
                    ).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = colors.textMuted,
                modifier = Modifier.size(20.dp),
            )
            Spacer(Modifier.width(12.dp))
            if (prefix != null) {
                Text(prefix, color = colors.textSecondary, style = MaterialTheme.typography.bodyLarge)
                Spacer(Modifier.width(8.dp))
            }
            Box(Modifier.weight(1f)) {
                // BasicTextField has no placeholder of its own, so the placeholder text is drawn
                // beneath it in the same Box only while the value is empty.
                if (value.isEmpty()) {
                    Text(
                        placeholder,
                        color = colors.textMuted,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
                // Only the Done action is wired, and onDone defaults to a no-op. Other IME
                // actions, such as Next on the username field, keep their default handling.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    singleLine = true,
                    textStyle =
                        MaterialTheme.typography.bodyLarge.copy(
                            color = colors.textPrimary,
                        ),
                    keyboardOptions = options,
                    keyboardActions = KeyboardActions(onDone = { onDone() }),
                    cursorBrush = SolidColor(colors.primary),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .onFocusChanged { focused = it.isFocused }
                            .testTag(testTag),
                )
            }
        }
        // The hint is always shown below the input, whether or not the field has focus or an
        // error.
        Text(hint, color = colors.textMuted, style = MaterialTheme.typography.bodySmall)
    }
}

// Lays out the cells two per row; an odd last cell keeps half the width.
@Composable
private fun GameGrid(
    count: Int,
    content: @Composable (Int, Modifier) -> Unit,
) {
    // The indices are chunked in pairs. For example, a count of 5 gives rows [0,1], [2,3] and [4],
    // and the last row gets a weighted Spacer. A count of 0 draws no rows.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        (0 until count).chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Each cell gets weight 1 and a 1.25 width-to-height ratio. For example, a
                // 160dp-wide cell is 128dp tall.
                row.forEach { index ->
                    content(
                        index,
                        Modifier
                            .weight(1f)
                            .aspectRatio(1.25f),
                    )
                }
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * A selectable game card showing a cropped image with a gradient, or a fallback icon, plus the
 * game name and an animated check badge.
 */
@Composable
private fun GameTile(
    game: Game,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalRedwinndColors.current
    val borderColor by animateColorAsState(
        targetValue = if (selected) colors.primary else colors.hairline,
        animationSpec = tween(180),
        label = "gameRing",
    )
    // A medium-bouncy spring drives the check so it pops in on selection and fades out on
    // deselection.
    val checkAlpha by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy),
        label = "gameCheck",
    )
    // The banner image is preferred; when it is blank, the possibly null cover image is used. If
    // both are blank, the URL is empty and the tile falls back to the icon.
    val imageUrl = game.bannerImage.ifBlank { game.coverImage.orEmpty() }
    // In inspection mode, such as previews, the network image is skipped and the fallback icon is
    // drawn instead.
    val hasImage = imageUrl.isNotBlank() && !LocalInspectionMode.current
    // Clipping comes before background and border so both follow the rounded shape. The selectable
    // modifier with Role.RadioButton makes accessibility services treat each tile as one choice in
    // a set. The test tag is built from the game name.
    Box(
        modifier =
            modifier
                .clip(RoundedCornerShape(16.dp))
                .background(if (hasImage) colors.surface else colors.surfaceRaised)
                .border(
                    width = if (selected) 2.dp else 1.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(16.dp),
                ).selectable(
                    selected = selected,
                    onClick = onClick,
                    role = Role.RadioButton,
                ).testTag("onb-game-${game.name}"),
        contentAlignment = Alignment.TopStart,
    ) {
        if (hasImage) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            Icon(
                imageVector = Icons.Filled.SportsEsports,
                contentDescription = null,
                tint = colors.textMuted,
                modifier =
                    Modifier
                        .align(Alignment.Center)
                        .padding(bottom = 24.dp)
                        .size(36.dp),
            )
        }
        // The gradient darkens from 35% of the height down to the bottom, keeping the white title
        // readable over any image.
        if (hasImage) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            0.35f to Color.Transparent,
                            1f to Color.Black.copy(alpha = 0.78f),
                        ),
                    ),
            )
        }
        // The title uses white text over an image and the theme's primary text color over the
        // plain fallback background.
        Text(
            text = game.name,
            color = if (hasImage) Color.White else colors.textPrimary,
            style = MaterialTheme.typography.titleSmall,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.align(Alignment.BottomStart).padding(12.dp),
        )
        // The badge is composed only while its alpha is above 0.01, so a fully faded check leaves
        // the tree instead of drawing invisibly.
        if (checkAlpha > 0.01f) {
            // graphicsLayer alpha is applied before clip and background, so the circle and icon
            // fade together.
            Box(
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp)
                        .size(24.dp)
                        .graphicsLayer { alpha = checkAlpha }
                        .clip(CircleShape)
                        .background(colors.primary),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(16.dp),
                )
            }
        }
    }
}

/**
 * A message row with a trailing text action. StepTwo uses it for both the failed-load and the
 * empty-list states, and both call onRetryGames.
 */
@Composable
private fun Notice(
    title: String,
    action: String,
    onAction: () -> Unit,
) {
    val colors = LocalRedwinndColors.current
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(colors.surface)
                .padding(start = 16.dp, top = 6.dp, end = 4.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted title takes the remaining width and wraps, so a long message never pushes
        // the action button off the row.
        Text(
            text = title,
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f),
        )
        TextButton(onClick = onAction) { Text(action, color = colors.primaryText) }
    }
}
