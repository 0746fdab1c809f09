package com.sysazo.local.speedometer.activity.root.navigation

import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.ext.popBackStackToTop

internal class ClearTaskQueueAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Takes no arguments of its own, and all the work is popBackStackToTop on the captured
        // controller.
        navController.popBackStackToTop()
    }
}
