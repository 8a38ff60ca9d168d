/*
 * No-argument function that hands its stored team to onTeam, whatever the classId.
 */
package com.galbemex.app.ui.features.tournaments

import com.galbemex.app.data.model.Team

public class TeamClickAction(val onTeam: (Team) -> Unit, val team: Team, val classId: Int) : () -> Unit {
  override fun invoke() {
    when (classId) {
      0 -> { onTeam(team) }
      else -> { onTeam(team) }
    }
  }
}
