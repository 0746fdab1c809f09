/*
 * Navigates to whatever route string it receives through runCatchNavigate; WebViewScreenContent
 * hands it to WebViewScreen.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import androidx.navigation.NavHostController

internal class NavigateToDestination(
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(destination: String) {
        navController.runCatchNavigate(destination)
    }
}
