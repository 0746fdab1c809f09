/*
 * Navigates to the given route through runCatchNavigate, then calls onCloseOpeningPanel, so one
 * call both moves to the destination and closes the panel.
 */
package com.sysazo.local.speedometer.activity.root

import androidx.navigation.NavHostController
import com.sysazo.local.speedometer.ext.runCatchNavigate

private class NavigateAndCloseOpeningPanelAction(
    private val navController: NavHostController,
    private val rootViewModel: RootViewModel,
) : (String) -> Unit {
    override fun invoke(destination: String) {
        navController.runCatchNavigate(destination)
        rootViewModel.onCloseOpeningPanel()
    }
}
