package com.sysazo.local.speedometer.activity.root.navigation

import s2.E_2
import s2.r_2

internal class ClearTaskQueueAction(
    private val navController: E_2,
) : () -> Unit {
    override fun invoke() {
        // Takes no arguments of its own, and all the work is r_2.l on the captured controller.
        r_2.l(navController)
    }
}
