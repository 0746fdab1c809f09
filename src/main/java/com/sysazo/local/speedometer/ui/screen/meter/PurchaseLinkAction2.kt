package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.member.MemberInductionType
import com.sysazo.local.data.webview.QueryKey

/**
 * 購入ページを開く
 */
internal class PurchaseLinkAction2(
    private val viewModel: SpeedometerViewModel,
    private val onClickWebLink: (encodedUrl: String, title: String, isShowToolbar: Boolean, isForceRejectAdBanner: Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Opens the fixed purchase URL with the from query set to the speed-limit top induction
        // type. The opener it passes always forces the ad banner off.
        viewModel.onClickWebViewLink(
            encodedUrl = ContentsFixedUrls.PURCHASE,
            queryMap = mapOf(
                QueryKey.FROM.key to MemberInductionType.SPEED_LIMIT_TOP.param,
            ),
            onOpenWebView = PurchaseWebLinkOpener2(onClickWebLink)
        )
    }
}
