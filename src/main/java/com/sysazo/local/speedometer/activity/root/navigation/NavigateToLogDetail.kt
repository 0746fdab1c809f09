package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import androidx.navigation.NavHostController

internal class NavigateToLogDetail(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // This is a fixed route with no arguments, so the literal must match the registered route
        // name exactly.
        navController.runCatchNavigate("LOG_DETAIL")
    }
}
