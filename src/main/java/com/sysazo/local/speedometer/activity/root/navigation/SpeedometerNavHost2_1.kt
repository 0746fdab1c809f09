package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import s2.E_2

internal class SpeedometerNavHost2_1(
    private val navController: E_2,
) : Function0<Unit> {
    /**
     * Navigates by literal route name, so renaming that route means updating this string.
     */
    override fun invoke() {
        navController.runCatchNavigate("ACCOUNT_EDIT")
    }
}
