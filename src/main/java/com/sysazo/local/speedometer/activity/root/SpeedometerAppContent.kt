/*
 * Picks the portrait or landscape screen base from the current configuration and hands each the
 * same four callbacks. One stores the chosen top-page destination on rootViewModel and then
 * navigates there, one shows a snackbar, and two set or clear the loading-mask state, which the
 * caller owns and renders.
 */
package com.sysazo.local.speedometer.activity.root

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.ext.isPortrait
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun SpeedometerAppContent(
    navController: NavHostController,
    rootViewModel: RootViewModel,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    loadingMaskMessage: MutableState<String>,
    isShowLoadingMask: MutableState<Boolean>,
) {
    // Reading LocalConfiguration during composition means a rotation recomposes this function and
    // swaps the layout.
    val isPortrait = LocalConfiguration.current.isPortrait()
    if (isPortrait) {
        ScreenBasePortrait(
            navController,
            rootViewModel,
            { topPageDestination ->
                rootViewModel.currentPageDestination = topPageDestination
                navigateToTopPage(navController, topPageDestination)
            },
            { message ->
                coroutineScope.launch {
                    // showSnackbar suspends until the snackbar is dismissed, so it is launched in
                    // coroutineScope rather than called from this plain callback.
                    scaffoldState.snackbarHostState.showSnackbar(message)
                }
            },
            { message ->
                loadingMaskMessage.value = message
                isShowLoadingMask.value = true
            },
            {
                // Hiding only clears the flag, so the last message stays in loadingMaskMessage
                // until the next show call replaces it.
                isShowLoadingMask.value = false
            },
        )
    } else {
        // These callbacks repeat the portrait branch, so a change to one branch has to be made in
        // both.
        ScreenBaseLandscape(
            navController,
            rootViewModel,
            { topPageDestination ->
                rootViewModel.currentPageDestination = topPageDestination
                navigateToTopPage(navController, topPageDestination)
            },
            { message ->
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(message)
                }
            },
            { message ->
                loadingMaskMessage.value = message
                isShowLoadingMask.value = true
            },
            {
                isShowLoadingMask.value = false
            },
        )
    }
}
