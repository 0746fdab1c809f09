package com.sysazo.local.speedometer.activity.root.navigation

import androidx.navigation.NavHostController

internal class AccountEditBackAction(
    private val navController: NavHostController
) : Function0<Unit> {
    /**
     * Forwards only to navController.popBackStack(); no state is kept between invocations.
     */
    override fun invoke() {
        navController.popBackStack()
    }
}
