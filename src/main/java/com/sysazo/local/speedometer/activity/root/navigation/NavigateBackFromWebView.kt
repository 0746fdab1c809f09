/*
 * Back action for WebViewScreenContent: each call pops one entry off the controller's back stack.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.navigation.NavHostController

internal class NavigateBackFromWebView(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
