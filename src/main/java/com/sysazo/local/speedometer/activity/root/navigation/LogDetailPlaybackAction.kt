/*
 * Turns a log id and a local-id flag into a playback route and navigates there through
 * runCatchNavigate.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import androidx.navigation.NavController

/**
 * ログの再生画面へ遷移するアクション.
 *
 * @property navController NavController
 */
class LogDetailPlaybackAction(private val navController: NavController) : (String, Boolean) -> Unit {

    override fun invoke(logId: String, isLocalLogId: Boolean) {
        // For logId "a1" and true this builds "${Destination.LOG_PLAYBACK}/a1/true", matching the
        // playback pattern registered in SpeedometerNavHost.
        navController.runCatchNavigate("${Destination.LOG_PLAYBACK}/$logId/$isLocalLogId")
    }
}
