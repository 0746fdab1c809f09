package com.sysazo.local.speedometer.ui.screen.meter

internal class EncodedUrlWebLinkHandler(
    private val onClickWebLink: (encodedUrl: String, title: String, isShowToolbar: Boolean, isForceRejectAdBanner: Boolean) -> Unit,
) : (String) -> Unit {
    override fun invoke(encodedUrl: String) {
        // The title is empty and the toolbar is hidden. The ad banner is always forced off.
        onClickWebLink(
            encodedUrl,
            "",
            false,
            true,
        )
    }
}
