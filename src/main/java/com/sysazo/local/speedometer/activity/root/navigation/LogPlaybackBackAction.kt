package com.sysazo.local.speedometer.activity.root.navigation

import androidx.navigation.NavHostController

internal class LogPlaybackBackAction(
    private val navController: NavHostController
) : Function0<Unit> {
    /**
     * Forwards only to navController.popBackStack(); holds nothing besides the controller.
     */
    override fun invoke() {
        navController.popBackStack()
    }
}
