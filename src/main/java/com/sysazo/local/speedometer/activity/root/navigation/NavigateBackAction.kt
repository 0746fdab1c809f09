/*
 * Each invocation pops one entry off the captured NavHostController's back stack.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import androidx.navigation.NavHostController

internal class NavigateBackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
