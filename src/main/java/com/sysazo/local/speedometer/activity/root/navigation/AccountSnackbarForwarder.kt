/*
 * Wraps a snack callback and passes each message to it unchanged.
 */
package com.sysazo.local.speedometer.activity.root.navigation

internal class AccountSnackbarForwarder(
    private val snack: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(message: String) = snack(message)
}
