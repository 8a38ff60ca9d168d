/*
 * Holds one step's title and body text as an immutable value.
 */
package com.galbemex.app.ui.features.about

data class MatchStep(val title: String, val body: String)
