package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.common.url.ContentsFixedUrls

internal class PurchaseWebLinkClick(
    private val viewModel: SpeedometerViewModel,
    private val onClickWebLink: (encodedUrl: String, title: String, isShowToolbar: Boolean, isForceRejectAdBanner: Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // There are no query parameters, unlike PurchaseWebLinkFromClick. The URL goes to
        // EncodedUrlWebLinkHandler, which opens it with the ad banner forced off.
        viewModel.onClickWebViewLink(
            link = ContentsFixedUrls.PURCHASE,
            urlHandler = EncodedUrlWebLinkHandler(
                onClickWebLink = onClickWebLink,
            ),
        )
    }
}
