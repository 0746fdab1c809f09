package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ext.runCatchNavigate
import com.sysazo.local.speedometer.ui.screen.meter.SpeedometerScreen
import com.sysazo.local.speedometer.ui.screen.meter.SpeedometerViewModel
import navargs.navArgument
import navgraph.composableDestination
import navhost.NavHosts
import navigation.NavController
import navigation.NavType
import ui.Modifier
import ui.ModifierCompanion
import viewmodelfactory.ViewModelFactories
import viewmodelstore.LocalViewModelStoreOwnerProvider

/**
 * Registers every screen route. Route strings built elsewhere with runCatchNavigate must match one
 * of these patterns, including argument order.
 */
@Composable
fun SpeedometerNavHost(
    navController: NavController,
    modifier: Modifier = ModifierCompanion.Default,
    rootViewModel: RootViewModel,
    snack: (String) -> Unit,
    showLoadingMask: (String) -> Unit,
    hideLoadingMask: () -> Unit
) {
    NavHosts.NavHost(navController, modifier, null) {
        // Fails with an error if no ViewModelStoreOwner is provided, because the view model cannot
        // be obtained without one.
        composableDestination("SPEEDOMETER") {
            // ViewModelStoreOwner から SpeedometerViewModel を取得する
            val viewModelStoreOwner = LocalViewModelStoreOwnerProvider.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = ViewModelFactories.createFactory(viewModelStoreOwner)
            val speedometerViewModel = ViewModelFactories.getViewModel(
                SpeedometerViewModel::class.java,
                viewModelStoreOwner,
                factory,
            )
            // onOpenWebView fills the WEB_VIEW pattern below: URL and toolbar flag as path
            // segments, title and ad flag as query values. The URL must arrive already encoded,
            // because a raw slash would split it into extra segments and the route would not
            // match.
            SpeedometerScreen(
                viewModel = speedometerViewModel,
                rootViewModel = rootViewModel,
                onOpenSetting = { navController.runCatchNavigate("SETTING") },
                onOpenLogList = { navController.runCatchNavigate("LOG_LIST") },
                onOpenWebView = { encodedUrl, title, withToolbar, shouldHideAds -> navController.runCatchNavigate("${Destination.WEB_VIEW}/$encodedUrl/$withToolbar?title=$title&isForceRejectAdBanner=$shouldHideAds") },
                onShowMessage = { snack(it) },
                onShowProgressDialog = { showLoadingMask(it) },
                onHideProgressDialog = hideLoadingMask
            )
        }
        composableDestination("ACCOUNT") {
            AccountDestination(snack, rootViewModel, navController)
        }
        composableDestination("ACCOUNT_EDIT") {
            AccountEditDestination(navController = navController)
        }
        composableDestination("LOG_LIST") {
            LogListDestination(
                showLoadingMask = showLoadingMask,
                hideLoadingMask = hideLoadingMask,
                snack = snack,
                navController = navController
            )
        }
        // LogDetailPlaybackAction builds this same shape. logId is a string, and isLocalLogId must
        // be true or false.
        composableDestination(
            "${Destination.LOG_PLAYBACK}/{logId}/{isLocalLogId}",
            listOf(
                navArgument("logId") { type = NavType.StringType },
                navArgument("isLocalLogId") { type = NavType.BoolType }
            )
        ) {
            LogPlaybackDestination(navController = navController)
        }
        // Uses the same argument names and types as the playback route, so one logId and flag pair
        // can open either screen.
        composableDestination(
            "LOG_DETAIL/{logId}/{isLocalLogId}",
            listOf(
                navArgument("logId") { type = NavType.StringType },
                navArgument("isLocalLogId") { type = NavType.BoolType }
            )
        ) {
            LogDetailDestination(
                snack = snack,
                navController = navController
            )
        }
        composableDestination("SETTING_METER_COLOR") {
            SettingMeterColorDestination(snack, rootViewModel, navController)
        }
        composableDestination("SETTING") {
            SettingDestination(rootViewModel, snack, navController)
        }
        composableDestination("SETTING_SPEED_ALERT") {
            SettingSpeedAlertDestination(navController)
        }
        composableDestination("OPINION") {
            OpinionDestination(snack, navController)
        }
        // Callers must append true or false as the showheader segment.
        composableDestination("MEMBER/{showheader}", listOf(navArgument("showheader") { type = NavType.BoolType })) {
            MemberDestination(
                showLoadingMask = showLoadingMask,
                hideLoadingMask = hideLoadingMask,
                snack = snack,
                navController = navController,
            )
        }
        // title and isForceRejectAdBanner are query arguments, matched after the two path
        // segments.
        composableDestination(
            "WEB_VIEW/{encodedUrl}/{isShowToolbar}?title={title}&isForceRejectAdBanner={isForceRejectAdBanner}",
            listOf(
                navArgument("encodedUrl") { type = NavType.StringType },
                navArgument("isShowToolbar") { type = NavType.BoolType },
                navArgument("title") { type = NavType.StringType },
                navArgument("isForceRejectAdBanner") { type = NavType.BoolType }
            )
        ) {
            WebViewDestination(
                showLoadingMask = showLoadingMask,
                hideLoadingMask = hideLoadingMask,
                snack = snack,
                navController = navController,
            )
        }
        composableDestination("DEBUG") {
            DebugDestination(navController = navController)
        }
    }
}
