/*
 * Composes the settings screen with the shared rootViewModel. Each move callback becomes a route
 * string passed to navController.runCatchNavigate. Back calls navController.k(), and messages go
 * through a remembered wrapper around snack.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ext.runCatchNavigate
import com.sysazo.local.speedometer.ui.screen.setting.SettingScreen
import com.sysazo.local.speedometer.ui.screen.setting.SettingViewModel
import s2.E_2
import s2.l_2

internal class SettingScreenContent(private val rootViewModel: RootViewModel,private val snack: (String) -> Unit,private val navController: E_2,) {
    @Composable
    operator fun invoke(it: l_2) {
        // Unlike SettingMoveWebViewAction, this web view route also appends isForceRejectAdBanner.
        // For example, canGoBack false, title "Help" and flag true give
        // "<WEB_VIEW>/<encodedUrl>/false?title=Help&isForceRejectAdBanner=true". Values are
        // inserted as given, so encodedUrl must already be encoded for use as a path segment.
        SettingScreen(
            viewModel = hiltViewModel<SettingViewModel>(),
            rootViewModel = rootViewModel,
            moveSetMeterColor = { navController.runCatchNavigate("SETTING_METER_COLOR") },
            moveSetNotifySpeed = { navController.runCatchNavigate("SETTING_SPEED_ALERT") },
            moveDebug = { navController.runCatchNavigate("DEBUG") },
            moveWebView = { encodedUrl, title, canGoBack, isForceRejectAdBanner ->
                navController.runCatchNavigate(route = "${Destination.WEB_VIEW}/$encodedUrl/$canGoBack?title=$title&isForceRejectAdBanner=$isForceRejectAdBanner")
            },
            onShowMessage = remember(snack) { { snack(it) } },
            onClickBack = { navController.k() }
        )
    }
}
