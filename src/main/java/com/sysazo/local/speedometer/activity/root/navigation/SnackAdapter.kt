/*
 * Forwards each snack message unchanged to the wrapped callback; nothing else is stored.
 */
package com.sysazo.local.speedometer.activity.root.navigation

internal class SnackAdapter(
    private val snack: Function1<String, Unit>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        snack.invoke(it)
    }
}
