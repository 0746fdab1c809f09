/*
 * Asks the view model to open the fixed purchase URL with a from query set to the speed-limit top
 * induction value. The encoded URL it produces goes to the web-link callback.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.member.MemberInductionType
import com.sysazo.local.data.webview.QueryKey

/**
 * 購入ページを開く
 */
internal class PurchaseLinkAction(
    private val viewModel: SpeedometerViewModel,
    private val onClickWebLink: (String, String, Boolean, Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // The trailing lambda receives the encoded URL and calls onClickWebLink with an empty
        // title, then false and true for the two flags.
        this.viewModel.onClickWebViewLink(
            url = ContentsFixedUrls.PURCHASE,
            params = mapOf(
                QueryKey.FROM.key to MemberInductionType.SPEED_LIMIT_TOP.param
            )
        ) { encodedUrl ->
            this.onClickWebLink(encodedUrl, "", false, true)
        }
    }
}
