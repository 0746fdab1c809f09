/*
 * Calls k() on the injected navController each time it is invoked.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import s2.E_2

internal class SettingBackAction(private val navController: E_2,) {
    operator fun invoke() {
        navController.k()
    }
}
