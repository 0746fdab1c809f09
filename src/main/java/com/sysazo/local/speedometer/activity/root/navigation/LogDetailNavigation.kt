/*
 * Builds the log detail route from the id and flag and navigates through runCatchNavigate; for
 * example, id 42 and false give ${Destination.LOG_DETAIL}/42/false.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import androidx.navigation.NavHostController

internal class LogDetailNavigation(
    private val navController: NavHostController
) : Function2<String, Boolean, Unit> {
    override fun invoke(
        logId: String,
        isLocalLogId: Boolean
    ) {
        navController.runCatchNavigate("${Destination.LOG_DETAIL}/$logId/$isLocalLogId")
    }
}
