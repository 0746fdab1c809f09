/*
 * Composable counterpart of LogListMemberPurchaseClick. It uses the same purchase link and
 * log-list FROM parameter, but the callback is remembered and forwards through LogListWebLinkUrl.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.member.MemberInductionType
import com.sysazo.local.data.webview.QueryKey

/**
 * プレミアム会員誘導の外部リンクタップ
 */
@Composable
internal fun LogListPurchaseClick(
    viewModel: LogListViewModel,
    onClickWebLink: (String, String, Boolean, Boolean) -> Unit,
): () -> Unit {
    // The outer lambda is rebuilt only when viewModel or onClickWebLink changes. The inner URL
    // callback is created fresh on each click from the captured onClickWebLink.
    return remember(viewModel, onClickWebLink) {
        {
            viewModel.onClickWebViewLink(
                contentsFixedUrls = ContentsFixedUrls.PURCHASE,
                params = mapOf(QueryKey.FROM.key to MemberInductionType.LOG_LIST.param),
                onCreatedEncodedUrl = LogListWebLinkUrl(
                    onClickWebLink = onClickWebLink,
                ),
            )
        }
    }
}
