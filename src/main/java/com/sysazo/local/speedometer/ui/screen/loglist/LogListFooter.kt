/*
 * Appends the list's closing lazy item. It shows a membership invite card when there are no logs
 * and loading has finished, followed by an ad banner that is shown only when ads are enabled and
 * logs exist.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.compose.foundation.lazy.LazyListScope
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.data.log.LogSummary
import com.sysazo.local.speedometer.ui.common.AdBannerWidget
import com.sysazo.local.speedometer.ui.screen.loglist.widget.LogListMemberInvite

internal fun LazyListScope.LogListFooter(
    logList: List<LogSummary>,
    logListSearchStatus: SearchStatus?,
    viewModel: LogListViewModel,
    onClickWebLink: (String, String, Boolean, Boolean) -> Unit,
    isShowAd: Boolean,
    isHudMode: Boolean,
) {
    // The card and the banner share one item, so an empty list puts only the card here, with the
    // banner hidden by its isShow flag.
    item {
        // ログが存在しない場合はプレミアム会員誘導カードを表示
        if (logList.isEmpty() &&
            logListSearchStatus != SearchStatus.LOADING
        ) {
            // A null status counts as not loading, so the card can appear before any search status
            // is set.
            LogListMemberInvite(
                onClickPurchase = LogListMemberPurchaseClick(
                    viewModel = viewModel,
                    onClickWebLink = onClickWebLink,
                ),
            )
        }
        // FooterにAd表示
        AdBannerWidget(
            unitId = AdUnitId.LOG_LIST_LAST,
            isShow = isShowAd && logList.isNotEmpty(),
            isHudMode = isHudMode,
            isFixedHeight = true,
        )
    }
}
