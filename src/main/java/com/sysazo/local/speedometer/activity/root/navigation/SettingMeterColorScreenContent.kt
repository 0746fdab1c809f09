/*
 * Composes the meter color settings screen with a Hilt-provided view model. Back first records
 * SPEEDOMETER as the current page on rootViewModel, then calls r_2.l with navController. Close
 * only calls navController.k().
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.SettingMeterColorScreen
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.SettingMeterColorViewModel
import s2.E_2
import s2.l_2
import s2.r_2

internal class SettingMeterColorScreenContent(private val snack: (String) -> Unit,private val rootViewModel: RootViewModel,private val navController: E_2,) {
    @Composable
    operator fun invoke(it: l_2) {
        // The message lambda is remembered, so it is rebuilt only when snack changes.
        SettingMeterColorScreen(
            viewModel = hiltViewModel<SettingMeterColorViewModel>(),
            onClickBack = {
                rootViewModel.setCurrentPageDestination(Destination.SPEEDOMETER)
                r_2.l(navController)
            },
            onShowMessage = remember(snack) { { snack(it) } },
            onClose = { navController.k() },
        )
    }
}
