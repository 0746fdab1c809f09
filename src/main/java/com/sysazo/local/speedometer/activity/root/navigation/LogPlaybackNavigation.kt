/*
 * Builds the playback route from the id and flag and navigates through runCatchNavigate; for
 * example, id 7 and true give ${Destination.LOG_PLAYBACK}/7/true.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import androidx.navigation.NavHostController

internal class LogPlaybackNavigation(
    private val navController: NavHostController
) : Function2<String, Boolean, Unit> {
    override fun invoke(
        logId: String,
        isLocalLogId: Boolean
    ) {
        navController.runCatchNavigate("${Destination.LOG_PLAYBACK}/$logId/$isLocalLogId")
    }
}
