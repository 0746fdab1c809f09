/*
 * Singleton function object that passes O_2.j to a on each h_2 it receives.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import s2.O_2
import s2.h_2

internal object SpeedometerNavHost17 : Function1<h_2, Unit> {
    override fun invoke(navArgument: h_2) {
        navArgument.a(O_2.j)
    }
}
