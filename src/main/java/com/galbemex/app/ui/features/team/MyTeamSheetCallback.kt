package com.galbemex.app.ui.features.team

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.galbemex.app.ui.components.Haptics
import com.galbemex.app.ui.features.team.TeamSheet.Approve
import kotlinx.coroutines.launch

/**
 * One-argument callbacks of the team sheets; [classId] selects which body runs and the four
 * captured values are read according to it: 6 the invite success, 7 the approve pick, 8 the team
 * rename.
 */
internal class MyTeamSheetCallback(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val classId: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (classId) {
            6 -> {
                val haptics = first as Haptics
                val context = second as Context
                val model = third as MyTeamViewModel
                val sheet = fourth as MutableState<Any?>
                val msg = value as String
                haptics.success()
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                model.clearSearch()
                // Null closes the invite sheet once the success toast is shown.
                sheet.value = null
            }

            7 -> {
                val model = first as MyTeamViewModel
                val sheet = second as TeamSheet
                val onSuccess = third as (String) -> Unit
                val onError = fourth as (String) -> Unit
                val slot = value as MyTeamMemberRecord
                // Throws ClassCastException unless the sheet is Approve, so this callback may only
                // be used with that sheet.
                val application = (sheet as Approve).application
                model.viewModelScope.launch {
                    model.approveApplication(application, slot, onSuccess, onError)
                }
            }

            else -> {
                val model = first as MyTeamViewModel
                val team = second as MyTeamRecord
                val onSuccess = third as (String) -> Unit
                val onError = fourth as (String) -> Unit
                val newName = value as String
                // The fixed text is the message act reports.
                model.act("Team renamed", onSuccess, onError) {
                    model.renameTeam(team, newName)
                }
            }
        }
    }
}

/** Reports the team; the report flag is set only on success. */
class ReportTeamAction(private val vm: MyTeamViewModel, private val record: MyTeamRecord, private val onError: (String) -> Unit, private val state: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        // The report flag is set only on success. Errors go to the supplied callback instead.
        val onSuccess: () -> Unit = { state.value = true }
        vm.report(record, onSuccess = onSuccess, onError = onError)
    }
}
