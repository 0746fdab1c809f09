package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import androidx.navigation.NavHostController

internal class NavigateToLogDetail(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The registered route also takes logId and isLocalLogId, which the debug screen doesn't
        // hold, so this literal matches no destination.
        navController.runCatchNavigate("LOG_DETAIL")
    }
}
