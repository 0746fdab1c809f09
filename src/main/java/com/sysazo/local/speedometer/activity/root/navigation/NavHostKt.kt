/*
 * Builds the app's navigation graph, mapping each string route to a destination composable. The
 * shared NavHostController, RootViewModel and the snackbar and loading-mask callbacks are passed
 * to whichever screens need them. Screens navigate through navController, so any route built
 * elsewhere must match a pattern registered here exactly. Arguments are declared with navArgument
 * and read back by each destination from its back stack entry.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.compose.runtime.Composable
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ext.runCatchNavigate
import com.sysazo.local.speedometer.ui.screen.meter.SpeedometerScreen
import com.sysazo.local.speedometer.ui.screen.meter.SpeedometerViewModel
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * The caller supplies the snack, showLoadingMask and hideLoadingMask callbacks, so every screen
 * shares one snackbar and one loading mask.
 */
@Composable
fun SpeedometerNavHost(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    rootViewModel: RootViewModel,
    snack: (String) -> Unit,
    showLoadingMask: (String) -> Unit,
    hideLoadingMask: () -> Unit
) {
    // The start destination must equal one of the routes registered below, here the speedometer
    // screen.
    NavHost(navController, startDestination = "SPEEDOMETER", modifier = modifier) {
        composable("SPEEDOMETER") {
            // ViewModelStoreOwner から SpeedometerViewModel を取得する
            val viewModelStoreOwner = LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // Inside a composable() destination the current owner is the back stack entry, so this
            // SpeedometerViewModel is scoped to it and survives as long as the entry stays on the
            // stack.
            val speedometerViewModel = hiltViewModel<SpeedometerViewModel>(viewModelStoreOwner)
            // The web link callback fills the WEB_VIEW pattern: for encodedUrl "x", withToolbar
            // true, title "T" and shouldHideAds false it yields
            // "${Destination.WEB_VIEW}/x/true?title=T&isForceRejectAdBanner=false"; the url must
            // already be encoded, because a raw slash would add path segments and break the match.
            SpeedometerScreen(
                viewModel = speedometerViewModel,
                rootViewModel = rootViewModel,
                onClickSettingMeterColor = { navController.runCatchNavigate("SETTING_METER_COLOR") },
                onClickLogList = { navController.runCatchNavigate("LOG_LIST") },
                onClickWebLink = { encodedUrl, title, withToolbar, shouldHideAds -> navController.runCatchNavigate("${Destination.WEB_VIEW}/$encodedUrl/$withToolbar?title=$title&isForceRejectAdBanner=$shouldHideAds") },
                snack = { snack(it) },
                showLoadingMask = { showLoadingMask(it) },
                hideLoadingMask = hideLoadingMask
            )
        }
        composable("ACCOUNT") {
            AccountDestination(snack, rootViewModel, navController)
        }
        composable("ACCOUNT_EDIT") {
            AccountEditDestination(navController = navController)
        }
        composable("LOG_LIST") {
            LogListDestination(
                showLoadingMask = showLoadingMask,
                hideLoadingMask = hideLoadingMask,
                snack = snack,
                navController = navController
            )
        }
        // Both segments are required and typed, so isLocalLogId must be written as true or false;
        // LogDetailPlaybackAction builds exactly this shape.
        composable(
            "${Destination.LOG_PLAYBACK}/{logId}/{isLocalLogId}",
            listOf(
                navArgument("logId") { type = NavType.StringType },
                navArgument("isLocalLogId") { type = NavType.BoolType }
            )
        ) {
            // The back stack entry carries logId and isLocalLogId in its arguments.
            LogPlaybackDestination(navBackStackEntry = it, navController = navController)
        }
        // Unlike playback, this pattern uses a literal LOG_DETAIL prefix, so routes built for it
        // must start with that exact text.
        composable(
            "LOG_DETAIL/{logId}/{isLocalLogId}",
            listOf(
                navArgument("logId") { type = NavType.StringType },
                navArgument("isLocalLogId") { type = NavType.BoolType }
            )
        ) {
            LogDetailDestination(
                navBackStackEntry = it,
                snack = snack,
                navController = navController
            )
        }
        // SETTING_METER_COLOR and SETTING receive the same RootViewModel instance as the
        // speedometer screen.
        composable("SETTING_METER_COLOR") {
            SettingMeterColorDestination(snack, rootViewModel, navController)
        }
        composable("SETTING") {
            SettingDestination(rootViewModel, snack, navController)
        }
        composable("SETTING_SPEED_ALERT") {
            SettingSpeedAlertDestination(navController)
        }
        composable("OPINION") {
            OpinionDestination(snack, navController)
        }
        // showheader has no default, so a route must include it, such as MEMBER/true; a bare
        // MEMBER does not match.
        composable("MEMBER/{showheader}", listOf(navArgument("showheader") { type = NavType.BoolType })) {
            MemberDestination(
                navBackStackEntry = it,
                showLoadingMask = showLoadingMask,
                hideLoadingMask = hideLoadingMask,
                snack = snack,
                navController = navController,
            )
        }
        // title and isForceRejectAdBanner are query arguments, matched after the two path
        // segments. A route without isForceRejectAdBanner gets false.
        composable(
            "WEB_VIEW/{encodedUrl}/{isShowToolbar}?title={title}&isForceRejectAdBanner={isForceRejectAdBanner}",
            listOf(
                navArgument("encodedUrl") { type = NavType.StringType },
                navArgument("isShowToolbar") { type = NavType.BoolType },
                navArgument("title") { type = NavType.StringType },
                navArgument("isForceRejectAdBanner") { type = NavType.BoolType; defaultValue = false }
            )
        ) {
            // Like the member and log list screens, the web view gets both loading-mask callbacks
            // along with the snackbar.
            WebViewDestination(
                navBackStackEntry = it,
                showLoadingMask = showLoadingMask,
                hideLoadingMask = hideLoadingMask,
                snack = snack,
                navController = navController,
            )
        }
        // DEBUG receives only navController.
        composable("DEBUG") {
            DebugDestination(navController = navController)
        }
    }
}
