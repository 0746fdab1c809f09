/*
 * Same effect as SpeedometerNavHost15: passes O_2.h to a on the given h_2.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import s2.O_2
import s2.h_2

internal object SpeedometerNavHost18 : Function1<h_2, Unit> {
    override fun invoke(navArgument: h_2) {
        navArgument.a(O_2.h)
    }
}
