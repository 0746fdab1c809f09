/*
 * Builds an unremembered callback that asks the view model to open the purchase page with the
 * log-list FROM query parameter. It hands over LogListMemberWebLinkUrl, which forwards the encoded
 * URL to onClickWebLink.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.member.MemberInductionType
import com.sysazo.local.data.webview.QueryKey

/**
 * プレミアム会員誘導の外部リンクタップ
 */
internal fun LogListMemberPurchaseClick(
    viewModel: LogListViewModel,
    onClickWebLink: (String, String, Boolean, Boolean) -> Unit,
): () -> Unit {
    return {
        viewModel.onClickWebViewLink(
            contentsFixedUrls = ContentsFixedUrls.PURCHASE,
            params = mapOf(QueryKey.FROM.key to MemberInductionType.LOG_LIST.param),
            onCreatedEncodedUrl = LogListMemberWebLinkUrl(
                onClickWebLink = onClickWebLink,
            ),
        )
    }
}
