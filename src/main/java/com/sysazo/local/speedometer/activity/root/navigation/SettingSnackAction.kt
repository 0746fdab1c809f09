/*
 * Forwards each message string unchanged to the injected snack callback.
 */
package com.sysazo.local.speedometer.activity.root.navigation

internal class SettingSnackAction(private val snack: (String) -> Unit,) {
    operator fun invoke(it: String) = snack(it,)
}
