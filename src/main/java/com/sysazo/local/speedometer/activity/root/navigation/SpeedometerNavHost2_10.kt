/*
 * No-argument function object that calls k on the held navController on every invocation.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import s2.E_2

internal class SpeedometerNavHost2_10(
    private val navController: E_2,
) : Function0<Unit> {
    override fun invoke() {
        navController.k()
    }
}
