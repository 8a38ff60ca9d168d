/*
 * Starts model.load() unless a load is already running. A null loadJob counts as not running.
 */
package com.galbemex.app.ui.features.registrations

internal class ModelAction(
    private val model: RegistrationsViewModel,
) : () -> Unit {

    override fun invoke() {
        if (model.loadJob?.isActive != true) model.load()
    }
}
