package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.common.url.ContentsFixedUrls

internal class PurchaseWebLinkClick(
    private val viewModel: SpeedometerViewModel,
    private val onClickWebLink: (link: String, title: String, enableHeaderText: Boolean, isExternalBrowser: Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // There are no query parameters, unlike PurchaseWebLinkFromClick. The URL goes to
        // EncodedUrlWebLinkHandler, which opens it externally.
        viewModel.onClickWebViewLink(
            link = ContentsFixedUrls.PURCHASE,
            urlHandler = EncodedUrlWebLinkHandler(
                onClickWebLink = onClickWebLink,
            ),
        )
    }
}
