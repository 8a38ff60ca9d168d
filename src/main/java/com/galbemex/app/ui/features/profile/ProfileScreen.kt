/*
 * Renders the profile tab as one lazy list: a player card, an optional readiness note, a group of
 * account rows, a settings label and the settings group, with a full-screen edit dialog and a
 * sign-out confirmation drawn above it. ProfileScreen owns the screen state: it reads the user,
 * the update flag and the save error from ProfileViewModel, and two local flags, showEdit and
 * showLogoutConfirm, decide which overlay is composed. The card's edit button, the readiness Fix
 * button and the Profile and Account rows all set showEdit and so open the same EditProfileDialog.
 * That dialog checks its fields locally and hands a copied User to the view model's save.
 * ProfileSettings reads its own SettingsViewModel and the system notification switch, while
 * MenuRow, PrefSwitchRow, MenuDivider, FormField and GameChip are shared pieces that line up on a
 * common 56dp start inset.
 */
package com.galbemex.app.ui.features.profile

import android.content.Intent
import android.provider.Settings
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.AccessTime
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Contrast
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.SportsEsports
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbemex.app.R
import com.galbemex.app.data.model.NotifyPrefs
import com.galbemex.app.data.model.OnboardingRules
import com.galbemex.app.data.model.ReadinessCheck
import com.galbemex.app.data.model.ReadinessStatus
import com.galbemex.app.data.model.User
import com.galbemex.app.data.preferences.ThemeMode
import com.galbemex.app.ui.components.PressableSurface
import com.galbemex.app.ui.components.ReadinessAvatar
import androidx.compose.material3.TextButton
import com.galbemex.app.ui.components.collectAsSettledState
import com.galbemex.app.ui.components.playerName
import com.galbemex.app.ui.components.rememberHaptics
import com.galbemex.app.ui.features.settings.SettingsViewModel
import com.galbemex.app.ui.shell.shellBottom
import com.galbemex.app.ui.theme.LocalRedwinndColors
import com.galbemex.app.ui.theme.MotionTokens
import com.galbemex.app.ui.theme.PillShape
import com.galbemex.app.ui.theme.ScoreboardNumerals
import kotlinx.coroutines.launch

/**
 * Account home: the player card, a readiness note, the account rows and the
 * settings group.
 */
@Composable
fun ProfileScreen(
    onNavigateBack: () -> Unit,
    onNavigateToWallet: () -> Unit,
    onLogout: () -> Unit,
    onOpenAccount: () -> Unit,
    onOpenActivity: () -> Unit,
    onOpenSecurity: () -> Unit,
    onOpenAppearance: () -> Unit,
    onOpenHelp: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    val user by viewModel.userProfile.collectAsSettledState()
    val stats by viewModel.stats.collectAsSettledState()
    // isUpdating and the save error feed the edit dialog's Save button and error line; the error
    // also drives the failure haptic below.
    val isUpdating by viewModel.isUpdating.collectAsStateWithLifecycle()
    val error by viewModel.updateError.collectAsStateWithLifecycle()

    // Recomputed only when user changes; a null user or a null readinessStatus leaves status null,
    // and the ReadinessNote item is then left out of the list entirely.
    val status: ReadinessStatus? = remember(user) { user?.readinessStatus }
    // The single switch for the edit dialog: four entry points set it, and the dialog's dismiss
    // path or a successful save clears it.
    var showEdit by remember { mutableStateOf(false) }
    var showLogoutConfirm by remember { mutableStateOf(false) }
    val haptics = rememberHaptics()

    // Keyed on Unit, so load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.load() }

    // The effect restarts whenever error changes, so the failure haptic fires each time a new
    // non-null error arrives; the same message repeated without a null in between does not fire
    // again.
    LaunchedEffect(error) { if (error != null) haptics.failure() }

    val colors = LocalRedwinndColors.current
    // Account and Appearance have no screen of their own: they open the parts of this screen that
    // hold them (the edit dialog with the mobile number, the settings group with the theme).
    val listState = rememberLazyListState()
    // Used only by the Appearance row, to run the suspending scroll from a click handler.
    val scope = rememberCoroutineScope()
    // The bottom content padding is shellBottom, so the last settings row can scroll up past that
    // much space at the end of the list.
    LazyColumn(
        state = listState,
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background),
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 12.dp,
            end = 16.dp,
            bottom = shellBottom,
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            PlayerCard(
                user = user,
                onEdit = { showEdit = true },
            )
        }
        // Item order matters to the Appearance scroll: with a readiness note there are five items
        // (indices 0 to 4), and without one there are four (0 to 3); in both cases the last item
        // is ProfileSettings.
        status?.let { readiness ->
            item {
                // Only failing checks are passed, so the note's count and expanded list name just
                // what is still missing.
                ReadinessNote(
                    score = readiness.score,
                    canRegister = readiness.isTournamentReady,
                    checks = readiness.checks.filter { !it.isReady },
                    onFix = { showEdit = true },
                )
            }
        }
        item {
            MenuGroup {
                MenuRow(
                    Icons.Outlined.Badge,
                    "Profile",
                    onClick = { showEdit = true },
                    subtitle = "Name, username, game and bio",
                )
                MenuDivider()
                MenuRow(
                    Icons.Outlined.AccountBalanceWallet,
                    "Wallet",
                    onClick = onNavigateToWallet,
                    subtitle = "Balance and transactions",
                )
                MenuDivider()
                // onOpenAccount runs first and the edit dialog then opens, since the mobile number
                // lives in that dialog.
                MenuRow(
                    Icons.Outlined.Person,
                    "Account",
                    onClick = { onOpenAccount(); showEdit = true },
                    subtitle = "Mobile number and contact details",
                )
                MenuDivider()
                MenuRow(
                    Icons.Outlined.AccessTime,
                    "Activity",
                    onClick = onOpenActivity,
                    subtitle = "Matches and registrations",
                )
                MenuDivider()
                MenuRow(
                    Icons.Outlined.Shield,
                    "Security",
                    onClick = onOpenSecurity,
                    subtitle = "Sign-in protection and recovery",
                )
                MenuDivider()
                // totalItemsCount is read at click time, so the target is always the current last
                // item, ProfileSettings: index 4 when the readiness note is present and index 3
                // when it is not.
                MenuRow(
                    Icons.Outlined.Contrast,
                    "Appearance",
                    onClick = {
                        onOpenAppearance()
                        scope.launch { listState.animateScrollToItem(listState.layoutInfo.totalItemsCount - 1) }
                    },
                    subtitle = "Theme and display",
                )
                MenuDivider()
                MenuRow(
                    Icons.Outlined.Notifications,
                    "Help and contact",
                    onClick = onOpenHelp,
                    subtitle = "Support, terms, privacy and version",
                )
                MenuDivider()
                // This row opens a confirmation instead of signing out at once; the primaryText
                // tint and the missing chevron set it apart from the rows that navigate.
                MenuRow(
                    Icons.AutoMirrored.Outlined.Logout,
                    stringResource(R.string.auth_sign_out),
                    onClick = { showLogoutConfirm = true },
                    tint = colors.primaryText,
                    showChevron = false,
                )
            }
        }
        item { SectionLabel() }
        item { ProfileSettings() }
    }

    // games are collected and loadGames is called only while the dialog is composed; the
    // LaunchedEffect in this branch runs again each time the dialog is reopened.
    if (showEdit) {
        val games by viewModel.games.collectAsStateWithLifecycle()
        LaunchedEffect(Unit) { viewModel.loadGames() }

        // onSave starts the save; the dialog closes once it went through, and a failure stays
        // on it as its error.
        EditProfileDialog(
            user = user,
            isUpdating = isUpdating,
            error = error,
            onDismiss = { showEdit = false },
            onSave = {
                haptics.select()
                viewModel.save(it) { showEdit = false }
            },
            onClearError = { viewModel.clearError() },
            availableGames = games,
        )
    }

    // Only the confirm button reaches onLogout; back, an outside tap and Cancel just clear the
    // flag.
    if (showLogoutConfirm) {
        AlertDialog(
            onDismissRequest = { showLogoutConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    showLogoutConfirm = false
                    onLogout()
                }) { Text(stringResource(R.string.auth_sign_out)) }
            },
            dismissButton = {
                TextButton(onClick = { showLogoutConfirm = false }) { Text("Cancel") }
            },
            title = { Text(stringResource(R.string.auth_sign_out)) },
            text = { Text(stringResource(R.string.profile_signout_confirm)) },
        )
    }

}

/**
 * Summarises readiness as a headline, a one-line count, an animated bar and a tap-to-expand list
 * of missing checks; the Fix button calls onFix without touching the expanded state.
 */
@Composable
fun ReadinessNote(
    score: Int,
    canRegister: Boolean,
    checks: List<ReadinessCheck>,
    onFix: () -> Unit,
) {
    val colors = LocalRedwinndColors.current
    var showWhy by remember { mutableStateOf(false) }
    // Animate the meter in, so readiness reads as progress rather than a number
    // that was always there: the target starts empty and is released after the
    // first composition.
    val clamped = score.coerceIn(0, 100)
    var settled by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { settled = true }
    val filled by animateFloatAsState(
        if (settled) clamped / 100f else 0f,
        animationSpec = MotionTokens.Spatial.Meter,
        label = "readinessNote",
    )
    // A tap anywhere on the card toggles showWhy, and the click label changes with it, so
    // accessibility services announce what the next tap will do.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
            .background(colors.surface)
            .clickable(onClickLabel = if (showWhy) "Hide checks" else "Show what's missing") { showWhy = !showWhy }
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                // The headline follows canRegister, not the score, so a partial percentage can
                // still read "Ready to register".
                Text(
                    if (canRegister) "Ready to register" else "Finish your profile to register",
                    style = MaterialTheme.typography.titleSmall,
                    color = colors.textPrimary,
                )
                // With the checks [Mobile number] and a score of 72, this reads "72% complete.
                // Mobile number is missing."; with three checks it reads "72% complete. 3 things
                // are missing."; with none, only the percentage.
                Text(
                    when (checks.size) {
                        0 -> "Profile $clamped% complete"
                        1 -> "$clamped% complete. ${checks.first().title} is missing."
                        else -> "$clamped% complete. ${checks.size} things are missing."
                    },
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.textMuted,
                )
            }
            TextButton(onClick = onFix) {
                Text(
                    "Fix",
                    color = colors.primaryText,
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        // Track and fill share the 4dp height and pill shape; the fill's width is the animated
        // fraction, so 0.45 covers 45% of the track, and its colour moves from slotFilling to
        // slotOpen once canRegister is true.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .clip(PillShape)
                .background(colors.slotTrack),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(filled)
                    .height(4.dp)
                    .clip(PillShape)
                    .background(if (canRegister) colors.slotOpen else colors.slotFilling),
            )
        }
        // Needs both showWhy and a non-empty list, so tapping a note with no missing checks flips
        // the state but shows nothing.
        AnimatedVisibility(
            visible = showWhy && checks.isNotEmpty(),
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            Column {
                checks.forEach { check ->
                    Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.Top) {
                        Text(
                            text = check.title,
                            style = MaterialTheme.typography.bodySmall,
                            color = colors.textMuted,
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Marked as a heading so screen-reader users can jump straight to the settings group.
 */
@Composable
fun SectionLabel() {
    val colors = LocalRedwinndColors.current
    Text(
        text = "Settings",
        style = MaterialTheme.typography.titleSmall,
        color = colors.textMuted,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, top = 8.dp)
            .semantics { heading() },
    )
}

/**
 * The clip comes before the background, so the large rounded shape also bounds the rows'
 * backgrounds and click ripples inside it.
 */
@Composable
fun MenuGroup(content: @Composable () -> Unit) {
    val colors = LocalRedwinndColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.large)
            .background(colors.surface),
    ) {
        content()
    }
}

/**
 * Settings seen from the profile. In previews it draws fixed sample values.
 */
@Composable
fun ProfileSettings() {
    // The preview branch returns before hiltViewModel or the package manager is touched, so
    // previews draw fixed values without a Hilt graph.
    if (LocalInspectionMode.current) {
        MenuGroup {
            SettingsContent(
                notificationsOn = true, onNotifyClick = {},
                version = "1.48", checkingUpdates = false, onUpdateClick = {},
                themeMode = ThemeMode.SYSTEM, prefs = NotifyPrefs(),
            )
        }
        return
    }
    val vm: SettingsViewModel = hiltViewModel()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val haptics = rememberHaptics()
    // remember keeps this across recompositions; after the first read, only the resume handler
    // below updates it.
    var notificationsEnabled by remember {
        mutableStateOf(NotificationManagerCompat.from(context).areNotificationsEnabled())
    }
    // The system setting can change while the app is in the background.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
    var checkingUpdates by remember { mutableStateOf(false) }
    var showUpdateNote by remember { mutableStateOf(false) }

    // notif holds the in-app notification choices, separate from notificationsEnabled, which is
    // the system switch for the whole app.
    val notif by vm.notifyPrefs.collectAsStateWithLifecycle()

    // load is started once per entry into composition; notif shows the flow's initial value until
    // the loaded prefs arrive.
    LaunchedEffect(Unit) { vm.load() }

    // Resolved once per composition; if getPackageInfo throws or versionName is null, the label
    // falls back to "1.0.0".
    val version = remember {
        runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: "1.0.0"
    }

    MenuGroup {
        // The top notification row shows the system switch, and tapping it opens the system
        // notification settings for this package instead of toggling anything in the app.
        SettingsContent(
            notificationsOn = notificationsEnabled,
            onNotifyClick = {
                haptics.select()
                context.startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        // A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start
                        // an activity, and LocalContext does not promise an Activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                )
            },
            version = version,
            checkingUpdates = checkingUpdates,
            onUpdateClick = {
                scope.launch {
                    // checkingUpdates stays true for the whole suspending call, so SettingsContent
                    // can show progress; the "latest release" note appears only when the check
                    // returns false, and a true result adds nothing here.
                    checkingUpdates = true
                    val updateFound = vm.checkForUpdates(context)
                    checkingUpdates = false
                    if (!updateFound) showUpdateNote = true
                }
            },
            prefs = notif,
            onMarketingChange = marketingToggleHandler(haptics, vm),
            onQuietChange = quietHoursToggleHandler(haptics, vm),
            onPush = {
                haptics.tap()
                vm.setPush(it)
            },
            onEmail = {
                haptics.tap()
                vm.setEmail(it)
            },
        )
    }

    // The note repeats the version string resolved above, including the fallback when the lookup
    // failed.
    if (showUpdateNote) {
        AlertDialog(
            onDismissRequest = { showUpdateNote = false },
            confirmButton = { TextButton(onClick = { showUpdateNote = false }) { Text("OK") } },
            title = { Text("You're on the latest release.") },
            text = { Text("Version $version") },
        )
    }
}

/**
 * Builds the header card from a possibly null user: the avatar with its ring, a main name or a
 * placeholder prompt, an optional line with display name and handle, an optional favourite-game
 * pill, an optional bio and the Edit profile button.
 */
@Composable
fun PlayerCard(
    user: User?,
    onEdit: () -> Unit,
) {
    val colors = LocalRedwinndColors.current
    // main can be null, which is handled below with a placeholder; displayName shows only when it
    // is non-blank and differs from main ignoring case, so with main "Viper" a display name of "
    // viper " trims to "viper", matches, and is hidden.
    val main = playerName(user)
    val displayName = user?.displayName?.trim()?.takeIf { it.isNotBlank() && !it.equals(main, ignoreCase = true) }
    // The handle gets its "@" only when it is non-blank after trimming, so an all-space username
    // adds nothing.
    val username = user?.username?.trim()?.takeIf { it.isNotBlank() }?.let { "@$it" }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 8.dp),
    ) {
        ReadinessAvatar(
            user = user,
            size = 116.dp,
            initialsStyle = ScoreboardNumerals.Hero,
            ringWidth = 4.dp,
            ringGap = 5.dp,
        )
        Spacer(Modifier.height(16.dp))

        // The placeholder is set in the smaller titleLarge style and the secondary colour, so it
        // reads as a prompt rather than a name.
        val resolvedMain = main ?: "Add your in-game name"
        val hasName = main != null
        Text(
            resolvedMain,
            style = if (hasName) MaterialTheme.typography.displaySmall else MaterialTheme.typography.titleLarge,
            color = if (hasName) colors.textPrimary else colors.textSecondary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.semantics { heading() },
        )

        // The display name and handle sit under the gamer tag, both optional.
        val sub = listOfNotNull(displayName, username)
        // The two parts join with three spaces, as in "Sam Rao   @sam"; if both are null the line
        // and its spacer are skipped.
        if (sub.isNotEmpty()) {
            Spacer(Modifier.height(2.dp))
            Text(
                sub.joinToString("   "),
                style = MaterialTheme.typography.bodyMedium,
                color = colors.textMuted,
                textAlign = TextAlign.Center,
            )
        }

        // The pill appears only when the favourite game is non-blank after trimming; the trimmed
        // value is what is shown.
        user?.favoriteGame?.trim()?.takeIf { it.isNotBlank() }?.let { game ->
            Spacer(Modifier.height(12.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .clip(PillShape)
                    .background(colors.surfaceRaised)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            ) {
                Icon(Icons.Rounded.SportsEsports, contentDescription = null, modifier = Modifier.size(16.dp), tint = colors.primaryText)
                Spacer(Modifier.width(6.dp))
                Text(game, style = MaterialTheme.typography.labelLarge, color = colors.textPrimary)
            }
        }

        // The bio is trimmed, capped at three lines with an ellipsis and kept to 320dp wide, so a
        // long text cannot stretch the card.
        user?.bio?.trim()?.takeIf { it.isNotBlank() }?.let { bio ->
            Spacer(Modifier.height(12.dp))
            Text(
                bio,
                style = MaterialTheme.typography.bodyMedium,
                color = colors.textSecondary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                modifier = Modifier.widthIn(max = 320.dp),
            )
        }

        Spacer(Modifier.height(18.dp))
        // The button only calls onEdit; ProfileScreen wires that to open the edit dialog.
        PressableSurface(
            onClick = onEdit,
            shape = PillShape,
            color = colors.surfaceRaised,
            border = BorderStroke(1.dp, colors.hairline),
            modifier = Modifier.height(44.dp),
        ) {
            Text(
                "Edit profile",
                style = MaterialTheme.typography.labelLarge,
                color = colors.textPrimary,
                modifier = Modifier.padding(horizontal = 20.dp),
            )
        }
    }
}

/**
 * Color.Unspecified means "use the theme colour": tint overrides both the title and the icon,
 * while subtitleTint affects only the subtitle.
 */
@Composable
fun MenuRow(
    icon: ImageVector,
    title: String,
    onClick: () -> Unit,
    subtitle: String? = null,
    subtitleTint: Color = Color.Unspecified,
    trailing: String? = null,
    tint: Color = Color.Unspecified,
    showChevron: Boolean = true,
) {
    val colors = LocalRedwinndColors.current
    val rowTitleColor = if (tint == Color.Unspecified) colors.textPrimary else tint
    val rowIconColor = if (tint == Color.Unspecified) colors.textSecondary else tint
    val rowSubtitleColor = if (subtitleTint == Color.Unspecified) colors.textMuted else subtitleTint
    // At least 56dp tall; the whole row is the click target.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            // The row is announced once, as a whole.
            .clearAndSetSemantics {
                // Null parts are dropped before joining, so the Wallet row is announced as
                // "Wallet, Balance and transactions" and the sign-out row as its title alone.
                contentDescription = listOfNotNull(title, subtitle, trailing).joinToString(", ")
            },
    ) {
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = rowIconColor,
        )
        // The 16dp start padding, 22dp icon and 18dp spacer add up to 56dp, the same inset
        // MenuDivider and PrefSwitchRow use, so dividers and switch text start under the row
        // titles.
        Spacer(Modifier.width(18.dp))
        Column(Modifier.weight(1f)) {
            Text(
                title,
                style = MaterialTheme.typography.titleSmall,
                color = rowTitleColor,
            )
            if (subtitle != null) {
                Text(
                    subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = rowSubtitleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The trailing value is set in ScoreboardNumerals.Medium and comes before the chevron when
        // both are shown.
        if (trailing != null) {
            Spacer(Modifier.width(12.dp))
            Text(
                trailing,
                style = ScoreboardNumerals.Medium,
                color = colors.textPrimary,
            )
        }
        if (showChevron) {
            Spacer(Modifier.width(4.dp))
            Icon(
                Icons.Rounded.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.textMuted,
            )
        }
    }
}

/**
 * A title, a note and a Switch in one row; the caller owns the state, and the row only shows the
 * checked value it is given.
 */
@Composable
fun PrefSwitchRow(
    title: String,
    note: String,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    val colors = LocalRedwinndColors.current
    // A tap on the row sends !checked and the Switch sends its own new value, so both routes give
    // onToggle the same flipped value; the 56dp start padding lines the text up with the MenuRow
    // titles.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable(role = Role.Switch) { onToggle(!checked) }
            .padding(start = 56.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
    ) {
        Column(Modifier.weight(1f)) {
            Text(
                title,
                style = MaterialTheme.typography.titleSmall,
                color = colors.textPrimary,
            )
            Text(
                note,
                style = MaterialTheme.typography.bodySmall,
                color = colors.textMuted,
            )
        }
        Spacer(Modifier.width(12.dp))
        // The checked colours come from the Material colour scheme and the unchecked ones from the
        // app palette.
        Switch(
            checked = checked,
            onCheckedChange = onToggle,
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colorScheme.onPrimary,
                checkedTrackColor = MaterialTheme.colorScheme.primary,
                checkedBorderColor = MaterialTheme.colorScheme.primary,
                uncheckedThumbColor = colors.textMuted,
                uncheckedTrackColor = colors.surfaceRaised,
                uncheckedBorderColor = colors.hairlineStrong,
            ),
        )
    }
}

/**
 * Inset 56dp from the start, so it separates text columns without crossing the icon column.
 */
@Composable
fun MenuDivider() {
    val colors = LocalRedwinndColors.current
    HorizontalDivider(
        modifier = Modifier.padding(start = 56.dp),
        color = colors.hairline,
    )
}

/**
 * Full-screen form for editing the profile. Each field keeps its own saveable text and is checked
 * on every composition, and Save is enabled only when something changed, nothing fails and no save
 * is running. Closing with unsaved changes asks first.
 */
@Composable
fun EditProfileDialog(
    user: User?,
    isUpdating: Boolean,
    error: String?,
    onDismiss: () -> Unit,
    onSave: (User) -> Unit,
    onClearError: () -> Unit,
    availableGames: List<String>,
) {
    val colors = LocalRedwinndColors.current
    val haptics = rememberHaptics()
    val focus = LocalFocusManager.current

    // The mobile number is kept as the bare ten digits; only those get stored.
    val initial = remember(user) {
        // initial is rebuilt whenever user changes, and dirty compares against it, while the
        // saveable fields below keep what was typed.
        Fields(
            user?.displayName.orEmpty(),
            user?.username.orEmpty(),
            user?.mobileNumber.orEmpty().filter { it.isDigit() }.takeLast(OnboardingRules.MobileDigits),
            user?.inGameName.orEmpty(),
            user?.favoriteGame.orEmpty(),
            user?.bio.orEmpty(),
        )
    }
    // rememberSaveable without keys seeds each field from initial only the first time; the text
    // survives configuration changes and process recreation, and a later change to user does not
    // overwrite it.
    var name by rememberSaveable { mutableStateOf(initial.displayName) }
    var handle by rememberSaveable { mutableStateOf(initial.username) }
    var mobile by rememberSaveable { mutableStateOf(initial.mobile) }
    var ign by rememberSaveable { mutableStateOf(initial.ign) }
    var game by rememberSaveable { mutableStateOf(initial.game) }
    var bio by rememberSaveable { mutableStateOf(initial.bio) }

    // Plain remember, so an open discard prompt is not restored after recreation.
    var confirmDiscard by remember { mutableStateOf(false) }

    val current = Fields(name, handle, mobile, ign, game, bio)
    // The keys match the ones each FormField reads below. Each when takes only its first failing
    // branch, so a field shows at most one message at a time.
    val errors = buildMap {
        if (name.isBlank()) put("displayName", "Add the name you'd like shown on your profile.")
        when {
            handle.isBlank() -> put("username", "Pick a username.")
            handle.length < OnboardingRules.MinUsernameLength -> put("username", "Use at least 3 characters.")
            // matches needs the whole handle to fit the pattern; the input is already trimmed and
            // lowercased, so "pro-gamer" fails only on its hyphen.
            !Regex("[a-z0-9._]+").matches(handle) -> put("username", "Only letters, numbers, dots and underscores.")
        }
        when {
            // Checked in order: empty, then wrong length, then the first digit; typing "58765
            // 43210" stores "5876543210", which has the full length and fails only on its leading
            // 5.
            mobile.isEmpty() -> put("mobile", "Add a mobile number to verify your account.")
            mobile.length != OnboardingRules.MobileDigits -> put("mobile", "Enter all 10 digits.")
            mobile.first() !in '6'..'9' -> put("mobile", "Indian mobile numbers start with 6, 7, 8 or 9.")
        }
        if (ign.isBlank()) put("ign", "Add your in-game name. You can't register without it.")
    }
    // dirty compares the two Fields through trimmed(), so only differences that trimmed() keeps
    // enable Save.
    val dirty = current.trimmed() != initial.trimmed()
    val canSave = dirty && errors.isEmpty() && !isUpdating
    // The favourite as loaded, used to keep it selectable: with availableGames [A, B] and a saved
    // C the chips are A, B, C, while a saved A adds nothing after distinct().
    val savedGame = initial.game

    // The User sent to onSave: the loaded user, or a default User() when none was loaded, with the
    // six fields copied over as typed, not trimmed.
    val updated = remember(user, current) {
        (user ?: User()).copy(
            displayName = name, username = handle, mobileNumber = mobile,
            inGameName = ign, favoriteGame = game, bio = bio,
        )
    }

    // The games on offer, plus the saved favourite if it is no longer listed.
    val options = remember(availableGames, savedGame) {
        (availableGames + listOfNotNull(savedGame.takeIf { it.isNotBlank() })).distinct()
    }

    // Once per opening of the dialog, an error left from an earlier save is cleared so the form
    // does not open with an old failure.
    LaunchedEffect(Unit) { onClearError() }

    // Unsaved changes ask before closing; nothing closes while a save is running.
    val requestDismiss: () -> Unit = {
        if (!isUpdating) {
            // The close button and the Dialog's own dismiss request (such as back) both come here;
            // while a save is running the request is ignored.
            if (dirty) confirmDiscard = true else onDismiss()
        }
    }

    // Outside taps do not dismiss. Without the platform default width, fillMaxSize makes the
    // dialog full-screen, and with decorFitsSystemWindows off, imePadding keeps the form above the
    // keyboard.
    Dialog(
        onDismissRequest = requestDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
                .imePadding(),
        ) {
            // Header. The quiet way out is on the left, saving is on the right.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
            ) {
                IconButton(onClick = requestDismiss) {
                    Icon(Icons.Outlined.Close, contentDescription = "Close", tint = colors.textPrimary)
                }
                Text("Edit profile", modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, color = colors.textPrimary)
                // Save sends the updated snapshot from this composition; the button follows
                // canSave, and its label reads "Saving" while isUpdating.
                TextButton(
                    onClick = {
                        haptics.select()
                        onSave(updated)
                    },
                    enabled = canSave,
                ) {
                    Text(
                        if (isUpdating) "Saving" else "Save",
                        color = if (canSave) colors.primaryText else colors.textMuted,
                    )
                }
            }

            // weight(1f) gives the scrolling form all the height below the header, so the header
            // stays fixed while the fields scroll.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 16.dp),
            ) {
                GroupTitle("Your details")
                FormField(
                    label = "Display name", value = name, onValueChange = { name = it },
                    error = errors["displayName"], helper = "Shown on your profile and beside your posts.",
                    capitalization = KeyboardCapitalization.Words,
                    onImeAction = { focus.moveFocus(FocusDirection.Next) },
                )

                // The username is normalised on every keystroke, so "  Ace_1 " is stored as
                // "ace_1" before validation sees it.
                FormField(
                    label = "Username", value = handle, onValueChange = { handle = it.trim().lowercase() },
                    error = errors["username"], prefix = "@",
                    onImeAction = { focus.moveFocus(FocusDirection.Next) },
                )

                // takeLast(10) matches the seed value: "+91 98765 43210" gives "9876543210".
                FormField(
                    label = "Mobile number", value = mobile,
                    onValueChange = { mobile = it.filter { c -> c.isDigit() }.takeLast(OnboardingRules.MobileDigits) },
                    error = errors["mobile"], helper = "Used to verify your account. Never shown publicly.",
                    prefix = "+91 ", counter = "${mobile.length}/${OnboardingRules.MobileDigits}",
                    keyboardType = KeyboardType.Phone,
                    onImeAction = { focus.moveFocus(FocusDirection.Next) },
                )

                GroupTitle("Game")
                // Registration needs a name on the roster, so this field is required.
                FormField(
                    label = "In-game name", value = ign, onValueChange = { ign = it },
                    error = errors["ign"],
                    helper = "This is the name on the roster. Registration needs it.",
                    onImeAction = { focus.moveFocus(FocusDirection.Next) },
                )

                // Chips appear only when there is at least one option; the row scrolls sideways
                // when they overflow.
                if (options.isNotEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState())
                            .padding(bottom = 18.dp),
                    ) {
                        // Tapping the selected chip sets game back to "", so a favourite can be
                        // cleared as well as changed.
                        options.forEach { option ->
                            GameChip(
                                label = option,
                                selected = option == game,
                                onClick = { game = if (game == option) "" else option },
                            )
                        }
                    }
                }

                // The counter shows the bare character count without a maximum; Done clears focus
                // instead of moving on.
                FormField(
                    label = "Bio", value = bio, onValueChange = { bio = it },
                    counter = "${bio.length}",
                    singleLine = false,
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Done,
                    onImeAction = { focus.clearFocus() },
                )

                // The save error sits at the foot of the form and stays until the dialog clears it
                // on its next opening.
                if (error != null) {
                    Text(error, style = MaterialTheme.typography.bodySmall, color = colors.primaryText)
                }
            }
        }

        // Composed inside the Dialog, so it sits above the form; Discard closes through onDismiss
        // and drops the edits, while Keep editing only hides the prompt.
        if (confirmDiscard) {
            AlertDialog(
                onDismissRequest = { confirmDiscard = false },
                confirmButton = {
                    TextButton(onClick = {
                        confirmDiscard = false
                        onDismiss()
                    }) { Text("Discard") }
                },
                dismissButton = {
                    TextButton(onClick = { confirmDiscard = false }) { Text("Keep editing") }
                },
                text = { Text("Discard your changes?") },
            )
        }
    }
}

// ---------------------------------------------------------------------------
// Form pieces.
// ---------------------------------------------------------------------------

@Composable
fun GroupTitle(text: String) {
    // A section heading inside the form, with 14dp of space before the first field.
    Text(
        text,
        style = MaterialTheme.typography.titleMedium,
        color = LocalRedwinndColors.current.textPrimary,
        modifier = Modifier.padding(bottom = 14.dp),
    )
}

/**
 * A labelled single-line or multi-line text field with an optional prefix and counter, a hairline
 * under it that changes colour and thickness, and one message line that shows the error when it is
 * due, or otherwise the helper.
 */
@Composable
fun FormField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    error: String? = null,
    helper: String? = null,
    prefix: String? = null,
    counter: String? = null,
    singleLine: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    imeAction: ImeAction = ImeAction.Next,
    onImeAction: () -> Unit = {},
) {
    val colors = LocalRedwinndColors.current
    // Track focus so the hairline can lift while the field is active.
    val source = remember { MutableInteractionSource() }
    // Read from the interaction source passed to BasicTextField, so focus here always matches the
    // real text field.
    val focused by source.collectIsFocusedAsState()
    // Starts as seen when the field opens with text, so a prefilled but invalid value shows its
    // error at once; an empty field waits for focus.
    var seen by remember { mutableStateOf(value.isNotEmpty()) }
    LaunchedEffect(focused) {
        // Errors wait for the first interaction, so a new field doesn't open in red.
        if (focused) seen = true
    }
    // For a blank display name: no error while untouched, still none while focused and empty, and
    // it shows once the field loses focus or has text again.
    val showError = error != null && seen && (!focused || value.isNotEmpty())
    // Three states: an error, focus, or rest.
    val hairline = when {
        // The error colour wins over focus, so an invalid focused field keeps its error edge.
        showError -> colors.primaryText
        focused -> colors.primary
        else -> colors.hairline
    }
    // The edge colour moves between the three states over 180ms rather than jumping.
    val animated by animateColorAsState(hairline, label = "fieldEdge", animationSpec = tween(180))

    Column(modifier = Modifier.padding(bottom = 18.dp)) {
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                label,
                style = MaterialTheme.typography.labelLarge,
                color = colors.textSecondary,
                modifier = Modifier.weight(1f),
            )
            // The counter text is built by the caller, e.g. "7/10" for the mobile field or a bare
            // count for the bio.
            if (counter != null) {
                Text(
                    counter,
                    style = ScoreboardNumerals.Small,
                    color = colors.textMuted,
                )
            }
        }

        Spacer(Modifier.height(8.dp))
        // Multi-line fields show 3 to 6 lines. Autocorrect is on only for text keyboards with
        // capitalisation set, so in the edit dialog that means the display name and the bio.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else 6,
            minLines = if (singleLine) 1 else 3,
            textStyle = MaterialTheme.typography.bodyLarge.copy(color = colors.textPrimary),
            cursorBrush = SolidColor(colors.primary),
            interactionSource = source,
            keyboardOptions = KeyboardOptions(
                capitalization = capitalization,
                autoCorrectEnabled = keyboardType == KeyboardType.Text && capitalization != KeyboardCapitalization.None,
                keyboardType = keyboardType,
                imeAction = imeAction,
            ),
            keyboardActions = KeyboardActions(onDone = { onImeAction() }, onNext = { onImeAction() }),
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // The label becomes the field's description, and the error is reported to
                    // accessibility only while it is also visible.
                    contentDescription = label
                    if (showError && error != null) this.error(error)
                },
            decorationBox = { innerTextField ->
                Column {
                    // Single-line fields centre the prefix on the text, and multi-line ones align
                    // it to the top line.
                    Row(verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top) {
                        if (prefix != null) {
                            Text(prefix, style = MaterialTheme.typography.bodyLarge, color = colors.textMuted)
                        }
                        Box(Modifier.weight(1f)) { innerTextField() }
                    }
                    Spacer(Modifier.height(8.dp))
                    // The hairline thickens from 1dp to 2dp on focus, while its colour follows the
                    // animated edge colour.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(if (focused) 2.dp else 1.dp)
                            .background(animated),
                    )
                }
            },
        )

        // The error takes the helper's place rather than stacking under it, so the field keeps one
        // message line.
        val message = if (showError) error else helper
        if (message != null) {
            Spacer(Modifier.height(6.dp))
            Text(
                message,
                style = MaterialTheme.typography.bodySmall,
                color = if (showError) colors.primaryText else colors.textMuted,
            )
        }
    }
}
/**
 * A pill-shaped game choice; the caller decides what a tap does, here selecting or clearing the
 * favourite.
 */
@Composable
fun GameChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalRedwinndColors.current
    // When selected, the fill is primary at 12% alpha, animated over 180ms, so the chip reads as
    // picked without losing its label contrast.
    val tint by animateColorAsState(
        if (selected) colors.primary.copy(alpha = 0.12f) else colors.surface,
        tween(180),
        label = "gameChip",
    )
    // The border switches to primary when selected; the 64dp minimum width keeps short game names
    // from making tiny chips.
    PressableSurface (
        onClick = onClick,
        shape = PillShape,
        color = tint,
        border = BorderStroke(1.dp, if (selected) colors.primary else colors.hairline),
        modifier = Modifier.widthIn(min = 64.dp),
    ) {
        Text(
            label,
            style = MaterialTheme.typography.labelLarge,
            color = if (selected) colors.primaryText else colors.textPrimary,
        )
    }
}
