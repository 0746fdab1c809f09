/*
 * Click callback that opens the fixed purchase URL through the view model and routes the resulting
 * URL to PurchaseWebLinkFromUrlHandler.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.member.MemberInductionType
import com.sysazo.local.data.webview.QueryKey

internal class PurchaseWebLinkFromClick(
    private val viewModel: SpeedometerViewModel,
    private val onClickWebLink: (encodedUrl: String, title: String, isShowToolbar: Boolean, isForceRejectAdBanner: Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.onClickWebViewLink(
            link = ContentsFixedUrls.PURCHASE,
            queryParams = mapOf(QueryKey.FROM.key to MemberInductionType.SPEED_LIMIT_TOP.param),
            urlHandler = PurchaseWebLinkFromUrlHandler(
                onClickWebLink = onClickWebLink,
            ),
        )
    }
}
