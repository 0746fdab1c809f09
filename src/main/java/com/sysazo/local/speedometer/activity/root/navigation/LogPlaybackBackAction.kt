package com.sysazo.local.speedometer.activity.root.navigation

import s2.E_2

internal class LogPlaybackBackAction(
    private val navController: E_2
) : Function0<Unit> {
    /**
     * Forwards only to navController.k(); holds nothing besides the controller.
     */
    override fun invoke() {
        navController.k()
    }
}
