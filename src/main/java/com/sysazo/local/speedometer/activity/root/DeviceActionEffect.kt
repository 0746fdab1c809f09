/*
 * Waits one second, then builds a device action from the intent and activity with navigate and
 * pop-back callbacks bound to navController, and runs it.
 */
package com.sysazo.local.speedometer.activity.root

import android.app.Activity
import android.content.Intent
import com.sysazo.local.speedometer.deviceaction.DeviceActionAnalyzer
import com.sysazo.local.speedometer.ext.runCatchNavigate
import androidx.navigation.NavHostController
import kotlinx.coroutines.delay

suspend fun deviceActionEffect(
    intent: Intent,
    activity: Activity?,
    navController: NavHostController,
) {
    delay(1000L)
    // execAction runs only when createDeviceActionItem returns a non-null item; otherwise the
    // effect ends without doing anything.
    DeviceActionAnalyzer
        .createDeviceActionItem(
            intent,
            activity,
            { navController.runCatchNavigate(it) },
            { navController.popBackStack() },
        )?.execAction()
}
