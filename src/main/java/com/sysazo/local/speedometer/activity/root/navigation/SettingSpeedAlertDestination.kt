package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.ui.screen.settingspeedalert.SettingSpeedAlertScreen
import com.sysazo.local.speedometer.ui.screen.settingspeedalert.SettingSpeedAlertViewModel

@Composable
internal fun SettingSpeedAlertDestination(
    navController: NavHostController,
) {
    SettingSpeedAlertScreen(
        viewModel = hiltViewModel<SettingSpeedAlertViewModel>(),
        onDismiss = {
            navController.popBackStack()
        }
    )
}
