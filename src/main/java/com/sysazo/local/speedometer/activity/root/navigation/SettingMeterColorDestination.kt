package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ext.popBackStackToTop
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.SettingMeterColorScreen
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.SettingMeterColorViewModel

@Composable
internal fun SettingMeterColorDestination(
    snack: (String) -> Unit,
    rootViewModel: RootViewModel,
    navController: NavHostController,
) {
    SettingMeterColorScreen(
        viewModel = hiltViewModel<SettingMeterColorViewModel>(),
        // A decided colour returns to the meter, so the menu marks the meter page again.
        onDecided = {
            rootViewModel.setCurrentPageDestination(Destination.SPEEDOMETER)
            navController.popBackStackToTop()
        },
        snack = remember(snack) { { snack(it) } },
        onDismiss = { navController.popBackStack() },
    )
}
