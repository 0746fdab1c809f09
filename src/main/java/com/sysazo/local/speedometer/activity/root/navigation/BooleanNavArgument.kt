package com.sysazo.local.speedometer.activity.root.navigation

import s2.O_2
import s2.h_2

// Boolean navigation argument with a default value of false.
internal object BooleanNavArgument : (h_2) -> Unit {
    /**
     * This is a stateless object, so one shared instance can configure any number of arguments.
     */
    override fun invoke(navArgument: h_2) {
        navArgument.a(O_2.h)
        val argument = navArgument.a
        argument.d = false
        argument.b = true
    }
}
