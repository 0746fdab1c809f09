/*
 * Hands O_2.j to builder.a on each call and keeps no state.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import s2.O_2
import s2.h_2

internal object DetailLogIdArgument : Function1<h_2, Unit> {
    override fun invoke(builder: h_2) {
        builder.a(O_2.j)
    }
}
