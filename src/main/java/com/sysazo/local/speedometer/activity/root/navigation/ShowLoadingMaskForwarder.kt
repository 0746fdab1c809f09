package com.sysazo.local.speedometer.activity.root.navigation

internal class ShowLoadingMaskForwarder(
    private val showLoadingMask: (String) -> Unit,
) : (String) -> Unit {
    /**
     * Passes each message unchanged. WebViewDestination remembers it, keyed on showLoadingMask.
     */
    override fun invoke(message: String) = showLoadingMask(message)
}
