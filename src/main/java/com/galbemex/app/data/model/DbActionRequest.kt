/*
 * Pairs an action name with a list of positional arguments of any type, nulls allowed.
 */
package com.galbemex.app.data.model

data class DbActionRequest(
    val action: String,
    val args: List<Any?>
)
