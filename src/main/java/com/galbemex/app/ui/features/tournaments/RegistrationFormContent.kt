/*
 * Draws the tournament registration form and binds its text fields directly to the caller's
 * MutableState holders, so each keystroke writes teamName or inGameName and triggers
 * recomposition. Mode, error text and the submitting flag are plain constructor values, so the
 * caller must build a new instance to change them. Every state read happens inside invoke, which
 * is why the button's enabled check and the star tint update as the user types. Submitting hands
 * both current strings to onSubmit, team name first.
 */
package com.galbemex.app.ui.features.tournaments

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.GroupAdd
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbemex.app.ui.components.BrandPrimaryButton
import com.galbemex.app.ui.theme.BrandRed

/**
 * Registration form content: a direct solo entry when [isSolo] is set, otherwise squad creation
 * (team name first, then the captain's in-game name).
 */
public class RegistrationFormContent(val isSolo: Boolean, val inGameName: MutableState<String>, val errorMessage: String?, val isSubmitting: Boolean, val onSubmit: (String, String) -> Unit, val teamName: MutableState<String>) {
  /**
   * Composable operator, so a held instance is drawn by calling it like a function; all layout
   * comes from this one Column.
   */
  @Composable
  operator fun invoke() {
    Column(modifier = Modifier.padding(18.dp),
     verticalArrangement = Arrangement.spacedBy(14.dp),
     horizontalAlignment = Alignment.Start) {
      Row(horizontalArrangement = Arrangement.spacedBy(12.dp), 
       verticalAlignment = Alignment.CenterVertically) {
        // Clip comes before background so the 15% alpha red fills only the 42dp circle behind the
        // centred 22dp icon.
        Box(modifier =
             Modifier.size(42.dp).clip(CircleShape).background(BrandRed.copy(alpha = 0.15f)), 
         contentAlignment = Alignment.Center) {
          Icon(imageVector = if (isSolo) Icons.Filled.Bolt else Icons.Filled.GroupAdd,
           contentDescription = null,
           modifier = Modifier.size(22.dp),
           tint = BrandRed)
        }
        
        Column {
          Text(text = if (isSolo) "Instant Solo Entry" else "Create Your Squad Roster",
           fontWeight = FontWeight.Bold,
           color = MaterialTheme.colorScheme.onSurface,
           style = MaterialTheme.typography.titleMedium)
          Text(text = if (isSolo) "Set your In-Game Name to lock your slot directly." else "Set team name & captain IGN to start registration.",
           color = MaterialTheme.colorScheme.onSurfaceVariant,
           style = MaterialTheme.typography.bodySmall)
        }
        
      }
      // In squad mode this team field is required: the submit button stays disabled until it holds
      // non-blank text.
      if (isSolo.not()) {
        OutlinedTextField(value = teamName.value,
         onValueChange = { teamName.value = it },
         modifier = Modifier.fillMaxWidth(),
         singleLine = true,
         label = { Text(text = "Team Name") },
         placeholder = { Text(text = "e.g. Alpha Squad Elites") },
         leadingIcon = { Icon(imageVector = Icons.Filled.Group, contentDescription = null) },
         shape = RoundedCornerShape(12.dp))
      }
      // Shown in both modes and bound to the same inGameName state; only the label and placeholder
      // differ by mode.
      OutlinedTextField(value = inGameName.value,
       onValueChange = { inGameName.value = it },
       modifier = Modifier.fillMaxWidth(),
       singleLine = true,
       label = {
        Text(text = if (isSolo) "Esports In-Game Name (IGN)" else "Captain IGN")
      },
       placeholder = {
        Text(text = if (isSolo) "e.g. Solo_Player99" else "e.g. Captain_99")
      },
       leadingIcon = {
        Icon(imageVector = Icons.Filled.SportsEsports,
         contentDescription = null)
      },
       shape = RoundedCornerShape(12.dp))
      // In solo mode the team name is an optional second field
      if (isSolo) {
        // The star's tint follows inGameName, not this field: typing "Ace" as the IGN turns it
        // yellow even while the team name is still empty.
        OutlinedTextField(value = teamName.value,
         onValueChange = { teamName.value = it },
         modifier = Modifier.fillMaxWidth(),
         singleLine = true,
         label = { Text(text = "Team Name (Optional)") },
         leadingIcon = {
          Icon(imageVector = Icons.Filled.Star,
           contentDescription = null,
           tint = if (inGameName.value.isNotBlank()) Color.Yellow else Color.Gray)
        },
         placeholder = { Text(text = "e.g. Alpha Squad Elites") },
         shape = RoundedCornerShape(12.dp))
      }
      // Null, empty or whitespace-only messages draw nothing, so either null or a blank string
      // hides the error box.
      if (errorMessage != null && errorMessage.isBlank().not()) {
        Surface(modifier = Modifier, 
         shape = RoundedCornerShape(8.dp), 
         color = MaterialTheme.colorScheme.error.copy(alpha = 0.12f), 
         tonalElevation = 0.dp, 
         shadowElevation = 0.dp, 
         border = BorderStroke(1.dp, MaterialTheme.colorScheme.error.copy(alpha = 0.3f))) {
          Text(text = errorMessage,
           modifier = Modifier.fillMaxWidth().padding(10.dp),
           color = MaterialTheme.colorScheme.error,
           style = MaterialTheme.typography.labelSmall)
        }
      }
      // The label checks isSubmitting before mode, so submitting in squad mode shows "Creating
      // Squad...". The button is enabled only when not submitting, the IGN is non-blank and,
      // outside solo mode, the team name is non-blank: solo with IGN "Ace" and an empty team is
      // enabled, while squad mode with the same input is not. Disabling while submitting blocks
      // repeat calls to onSubmit, which in solo mode may receive a blank team name.
      BrandPrimaryButton(text = if (isSubmitting) if (isSolo) "Locking in..." else "Creating Squad..." else if (isSolo) "Lock In & Pick Slot ➔" else "Create Team & Continue ➔",
       onClick = { onSubmit(teamName.value, inGameName.value) },
       modifier = Modifier.fillMaxWidth(),
       enabled = isSubmitting.not() && inGameName.value.isNotBlank() && (isSolo || teamName.value.isNotBlank()))
    }
  }
}
