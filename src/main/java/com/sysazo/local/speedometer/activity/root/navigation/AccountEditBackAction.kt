package com.sysazo.local.speedometer.activity.root.navigation

import s2.E_2

internal class AccountEditBackAction(
    private val navController: E_2
) : Function0<Unit> {
    /**
     * Forwards only to navController.k(); no state is kept between invocations.
     */
    override fun invoke() {
        navController.k()
    }
}
