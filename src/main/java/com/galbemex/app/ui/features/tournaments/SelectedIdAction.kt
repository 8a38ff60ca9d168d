/*
 * Invokes onSelected with the stored selectedId and returns Unit; a null selectedId throws at the
 * non-null assertion.
 */
package com.galbemex.app.ui.features.tournaments

class SelectedIdAction(
    val onSelected: (Int) -> Any?,
    val selectedId: Int?,
    val classId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                onSelected(selectedId!!)
            }

            else -> {
                onSelected(selectedId!!)
            }
        }
        return Unit
    }
}
