package com.sysazo.local.speedometer.activity.root.navigation

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ext.getActivity
import com.sysazo.local.speedometer.ext.runCatchNavigate
import com.sysazo.local.speedometer.ext.startOpenBrowser
import com.sysazo.local.speedometer.ui.screen.setting.SettingScreen
import com.sysazo.local.speedometer.ui.screen.setting.SettingViewModel

@Composable
internal fun SettingDestination(
    rootViewModel: RootViewModel,
    snack: (String) -> Unit,
    navController: NavHostController,
) {
    val activity = LocalContext.current.getActivity()
    SettingScreen(
        viewModel = hiltViewModel<SettingViewModel>(),
        rootViewModel = rootViewModel,
        onClickThemeColor = NavigateToMeterColorSetting(navController),
        onClickSpeedAlert = { navController.runCatchNavigate("SETTING_SPEED_ALERT") },
        onClickDebug = NavigateToDebug(navController),
        onClickWebLink = { title, url, _, isInternalBrowser ->
            // The URL fills one path segment of the WEB_VIEW route, so it is encoded here.
            if (isInternalBrowser) {
                navController.runCatchNavigate("${Destination.WEB_VIEW}/${Uri.encode(url)}/true?title=$title")
            } else {
                activity?.startOpenBrowser(url)
            }
        },
        snack = remember(snack) { { snack(it) } },
        onDismiss = { navController.popBackStack() }
    )
}
