package com.sysazo.local.speedometer.ui.screen.meter

internal class EncodedUrlWebLinkHandler(
    private val onClickWebLink: (link: String, title: String, enableHeaderText: Boolean, isExternalBrowser: Boolean) -> Unit,
) : (String) -> Unit {
    override fun invoke(encodedUrl: String) {
        // The title is empty and the header text is off. The link always opens in the external
        // browser.
        onClickWebLink(
            encodedUrl,
            "",
            false,
            true,
        )
    }
}
