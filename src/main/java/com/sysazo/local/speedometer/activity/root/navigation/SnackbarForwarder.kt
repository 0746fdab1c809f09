/*
 * Forwards each message unchanged to snack; AccountScreenContent remembers it keyed on snack.
 */
package com.sysazo.local.speedometer.activity.root.navigation

internal class SnackbarForwarder(
    private val snack: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(message: String) = snack(message)
}
