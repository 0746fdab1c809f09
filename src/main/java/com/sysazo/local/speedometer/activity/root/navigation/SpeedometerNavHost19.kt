/*
 * Passes O_2.j to a on the given h_2, then sets its a.a field to true.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import s2.O_2
import s2.h_2

internal object SpeedometerNavHost19 : Function1<h_2, Unit> {
    override fun invoke(navArgument: h_2) {
        navArgument.a(O_2.j)
        navArgument.a.a = true
    }
}
