/*
 * Wraps a NavHostController as a no-argument function; each call navigates to the OPINION route
 * via runCatchNavigate.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import androidx.navigation.NavHostController

internal class NavigateToOpinion(
    private val navController: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        navController.runCatchNavigate("OPINION")
    }
}
