package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import s2.E_2

internal class LogDetailNavigation(
    private val navController: E_2
) : Function2<String, Boolean, Unit> {
    override fun invoke(
        logId: String,
        isLocalLogId: Boolean
    ) {
        // With logId "42" and false the route ends in "/42/false"; logId is inserted as given.
        navController.runCatchNavigate("${Destination.LOG_DETAIL}/$logId/$isLocalLogId")
    }
}
