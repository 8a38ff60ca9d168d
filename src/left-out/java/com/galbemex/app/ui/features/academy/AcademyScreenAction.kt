package com.galbemex.app.ui.features.academy

/**
 * Callbacks of the Academy screen that act on [AcademyViewModel]; [classId]
 * selects which one this instance runs.
 */
class AcademyScreenAction(
    private val model: AcademyViewModel,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            // Reload only when no payment polling is running.
            0 -> if (model.pollingJob?.isActive != true) model.loadSubscriptions()
            1 -> model.clearPaymentState()
            2 -> model.clearPaymentState()
            // trySend never suspends, so a plain callback can call it; a failed send is ignored
            // and the wake is dropped.
            3 -> model.paymentWake.trySend(Unit)
            else -> model.loadSubscriptions()
        }
    }
}
