package com.galbemex.app.ui.features.tournaments

import androidx.compose.runtime.MutableState

public class FlagStateAction(val state: MutableState<Boolean>, val classId: Int) : () -> Unit {
  override fun invoke() {
    // 0 sets the flag; any other id toggles it
    when (classId) {
      // Id 0 is idempotent; toggles alternate, so two calls restore the flag.
      0 -> { state.value = true }
      else -> { state.value = state.value.not() }
    }
  }
}
