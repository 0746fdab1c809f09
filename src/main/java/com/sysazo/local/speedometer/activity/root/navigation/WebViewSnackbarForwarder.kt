package com.sysazo.local.speedometer.activity.root.navigation

internal class WebViewSnackbarForwarder(
    private val snack: (String) -> Unit,
) : (String) -> Unit {
    /**
     * Passes each message unchanged. WebViewDestination remembers it, keyed on snack.
     */
    override fun invoke(message: String) = snack(message)
}
