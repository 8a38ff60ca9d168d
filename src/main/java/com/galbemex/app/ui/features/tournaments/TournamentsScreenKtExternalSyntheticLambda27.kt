package com.galbemex.app.ui.features.tournaments

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galbemex.app.data.model.Template
import com.galbemex.app.ui.navigation.AppNavHostLambdas
import com.galbemex.app.ui.theme.BrandRed
import com.galbemex.app.ui.theme.LocalRedwinndColors

/**
 * Renders the registration sheet body: a header row, an optional step indicator, and the animated
 * content for the current step. [registered] marks a finished registration, [stepIndex] is the
 * zero-based step index, and [steps] is the list of steps.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun RegistrationSheetContent(
    scrollState: ScrollState,
    registered: Boolean,
    steps: List<RegistrationStep>,
    state: TournamentsUiState,
    stepIndex: Int,
    onBack: () -> Unit,
    template: Template,
    onClose: () -> Unit,
    stepContent: @Composable (RegistrationStep) -> Unit,
) {
    val iconSize = 36.dp
    // Scroll is applied before padding, so the 24 horizontal padding scrolls with the content.
    // The bottom padding reuses the 36 from iconSize.
    Column(
        Modifier.fillMaxWidth().verticalScroll(scrollState).padding(horizontal = 24.dp).padding(bottom = iconSize),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header row: back button, title block, fee badge and close button
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The back button shows only before registration and after the first step.
            if (!registered && stepIndex > 0) {
                IconButton(onClick = onBack, modifier = Modifier.size(iconSize)) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
                Spacer(Modifier.width(8.dp))
            }
            // The title column takes all the row width left after the buttons and badge.
            Column(Modifier.weight(1f)) {
                Text(
                    template.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge,
                )
                val subtitle = if (registered) {
                    "Registered"
                } else {
                    // The label follows registrationStep, not stepIndex. CONFIRM and DONE both show
                    // "Review".
                    val stepLabel = when (state.registrationStep) {
                        RegistrationStep.SELECT_TEAM -> "Your team"
                        RegistrationStep.SELECT_MEMBERS -> "Players"
                        RegistrationStep.SELECT_SLOT -> "Time slot"
                        RegistrationStep.FOLLOW -> "Follow"
                        else -> "Review"
                    }
                    // stepIndex is zero-based. For example, stepIndex 1 with 5 steps gives "Step 2
                    // of 5: Players".
                    "Step " + (stepIndex + 1) + " of " + steps.size + ": " + stepLabel
                }
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            }
            // A positive fee gets a badge tinted with BrandRed at 12% alpha; otherwise the badge is
            // tinted with payoutPositive.
            if (template.entryFee > 0L) {
                Surface(shape = RoundedCornerShape(10.dp), color = BrandRed.copy(alpha = 0.12f)) {
                    Text(
                        "₹${template.entryFee}",
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                        color = BrandRed,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            } else {
                val positive = LocalRedwinndColors.current.payoutPositive
                Surface(shape = RoundedCornerShape(10.dp), color = positive.copy(alpha = 0.12f)) {
                    Text(
                        "Free",
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                        color = positive,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }
            Spacer(Modifier.width(8.dp))
            // Clipping comes before the background, so the 70% surfaceVariant fill stays inside
            // the circle.
            IconButton(
                onClick = onClose,
                modifier = Modifier.size(iconSize).clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.7f), RectangleShape),
            ) {
                Icon(Icons.Filled.Close, contentDescription = "Close")
            }
        }
        Spacer(Modifier.height(16.dp))
        // The step indicator is hidden once registered.
        if (!registered) {
            RegistrationStepIndicator(steps, state.registrationStep)
        }
        Spacer(Modifier.height(20.dp))

        // Step content animates between registration steps. The transition spec is created on
        // first composition and the same instance is reused afterward.
        val transitionSpec = remember {
            AppNavHostLambdas(8) as AnimatedContentTransitionScope<RegistrationStep>.() -> ContentTransform
        }
        AnimatedContent(
            targetState = state.registrationStep,
            transitionSpec = transitionSpec,
            label = "RegistrationStepContent",
        ) { step ->
            stepContent(step)
        }
    }
}
