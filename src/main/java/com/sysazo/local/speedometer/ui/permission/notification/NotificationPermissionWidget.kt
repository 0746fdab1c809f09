/*
 * Runs a notification permission flow driven by one integer counter: 0 to 2 show an explanation
 * dialog, 3 or more show a second dialog, and -1 hides both. A positive tap on the explanation
 * advances the counter and requests POST_NOTIFICATIONS. A grant, or closing either dialog, sets
 * -1.
 */
package com.sysazo.local.speedometer.ui.permission.notification

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.sysazo.local.speedometer.ext.activity
import com.sysazo.local.speedometer.ui.common.LifecycleComposable

@Composable
fun NotificationPermissionWidget(
    resetFrag: Boolean = false,
    createWidget: () -> Unit,
    finishWidget: () -> Unit,
) {
    // The counter survives recomposition. Without resetFrag, three positive taps go 0, 1, 2, 3,
    // after which the explanation hides and the second dialog shows.
    val yesCounter = remember { mutableIntStateOf(0) }
    val activity = LocalContext.current.activity
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { isGranted ->
                if (isGranted) {
                    yesCounter.value = -1
                }
            }
        )
    activity?.let {
        val permission = android.Manifest.permission.POST_NOTIFICATIONS
        // If the permission is already held, the early return skips both dialogs and the lifecycle
        // hook. With no activity, the check is skipped.
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return
        }
    }
    // Lets a caller passing resetFrag reopen a flow that has already ended.
    if (resetFrag && yesCounter.value == -1) {
        yesCounter.value = 0
    }
    LifecycleComposable(
        onCreate = { createWidget() }
    )
    NotificationPermissionDialog(
        isShow = yesCounter.value >= 3,
        onCanceled = {
            finishWidget()
            yesCounter.value = -1
        },
        onPositive = {
            finishWidget()
            yesCounter.value = -1
        }
    )
    ExplainNotificationPermissionDialog(
        isShow = (yesCounter.value in 0..2),
        onPositive = {
            if (resetFrag) {
                // With resetFrag, one tap goes straight to the second dialog.
                yesCounter.value = 3
            } else {
                yesCounter.value += 1
            }
            requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        },
        onCanceled = {
            finishWidget()
            yesCounter.value = -1
        }
    )
}
