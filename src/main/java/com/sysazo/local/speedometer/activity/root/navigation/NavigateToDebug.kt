package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import s2.E_2

internal class NavigateToDebug(
    private val navController: E_2,
) : () -> Unit {
    override fun invoke() {
        // This is a fixed route with no arguments, so the literal must match the registered route
        // name exactly.
        navController.runCatchNavigate("DEBUG")
    }
}
