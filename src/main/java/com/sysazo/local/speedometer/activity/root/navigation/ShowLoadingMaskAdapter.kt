/*
 * Wraps a String callback and forwards each message to it unchanged, keeping nothing else.
 */
package com.sysazo.local.speedometer.activity.root.navigation

internal class ShowLoadingMaskAdapter(
    private val showLoadingMask: Function1<String, Unit>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        showLoadingMask.invoke(it)
    }
}
