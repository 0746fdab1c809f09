package com.sysazo.local.speedometer.ui.screen.meter

internal class SpeedometerWebLinkOpener(
    private val onClickWebLink: (encodedUrl: String, title: String, isShowToolbar: Boolean, isForceRejectAdBanner: Boolean) -> Unit
) : (String) -> Unit {
    override fun invoke(encodedUrl: String) {
        // Passes no title and hides the toolbar, but always forces the ad banner off.
        onClickWebLink(encodedUrl, "", false, true)
    }
}
