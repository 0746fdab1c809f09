/*
 * Runs a location permission prompt as a small state machine held in yesCounter: values 0 to 2
 * show the explanation dialog, 3 or more show LocationPermissionDialog, and -1 hides both.
 * Confirming the explanation requests fine and coarse location, and a coarse grant ends the flow
 * through onGranted. Nothing is composed while coarse location is already held.
 */
package com.sysazo.local.speedometer.ui.permission.location

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.sysazo.local.speedometer.ext.getActivity
import com.sysazo.local.speedometer.ui.common.LifecycleComposable

@Composable
fun LocationPermissionWidget(
    resetFrag: Boolean = false,
    createWidget: () -> Unit,
    finishWidget: () -> Unit,
    onGranted: () -> Unit,
) {
    val activity = LocalContext.current.getActivity()
    // Without resetFrag, each confirmed request raises this by one, so three requests that stay
    // ungranted (0, 1, 2, 3) bring up the follow-up dialog.
    val yesCounter = remember { mutableStateOf(0) }
    val isPermissionGranted = remember { mutableStateOf(false) }
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (results[Manifest.permission.ACCESS_COARSE_LOCATION] == true) {
            // The flow ends on coarse alone, even when fine location is refused.
            yesCounter.value = -1
            onGranted()
        }
    }

    // Nothing to show once coarse location is already granted
    if (activity != null && activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        return
    } else {
        // With resetFrag, a finished flow (-1) restarts at 0, so the explanation shows again.
        if (resetFrag && yesCounter.value == -1) {
            yesCounter.value = 0
        }
    }

    LifecycleComposable(onCreate = { createWidget() }, onResume = {
        if (activity != null && activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Hides the explanation when coarse location is found granted on resume.
            isPermissionGranted.value = true
        }
    })

    LocationPermissionDialog(
        isShow = yesCounter.value >= 3,
        onPositive = {
            finishWidget()
            yesCounter.value = -1
        },
        onCanceled = {
            finishWidget()
            yesCounter.value = -1
        }
    )

    ExplainLocationPermissionDialog(
        isShow = yesCounter.value in 0..2 && !isPermissionGranted.value,
        onPositive = {
            if (resetFrag) {
                // Jumps straight to the follow-up dialog, which appears after the first request
                // unless coarse location is granted.
                yesCounter.value = 3
            } else {
                yesCounter.value = yesCounter.value + 1
            }
            requestPermissionLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        },
        onCanceled = {
            finishWidget()
            yesCounter.value = -1
        }
    )
}
