/*
 * Shows SettingSpeedAlertScreen for a navigation entry, with SettingSpeedAlertViewModel obtained
 * from Hilt; the screen's back callback calls k on the navController given at construction.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysazo.local.speedometer.ui.screen.settingspeedalert.SettingSpeedAlertScreen
import com.sysazo.local.speedometer.ui.screen.settingspeedalert.SettingSpeedAlertViewModel
import s2.E_2
import s2.l_2

internal class SettingSpeedAlertScreenContent(
    private val navController: E_2,
) {
    /**
     * Must run within a composition, since hiltViewModel is composable.
     */
    @Composable
    operator fun invoke(
        navBackStackEntry: l_2
    ) {
        SettingSpeedAlertScreen(
            viewModel = hiltViewModel<SettingSpeedAlertViewModel>(),
            back = {
                navController.k()
            }
        )
    }
}
