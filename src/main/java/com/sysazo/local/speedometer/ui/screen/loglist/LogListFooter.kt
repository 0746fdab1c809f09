package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.data.log.LogSummary
import com.sysazo.local.speedometer.ui.common.AdBannerWidget
import com.sysazo.local.speedometer.ui.screen.loglist.widget.LogListMemberInvite

internal fun LazyListScope.LogListFooter(
    logList: State<List<LogSummary>>,
    logListSearchStatus: State<SearchStatus?>,
    viewModel: LogListViewModel,
    onClickWebLink: (String, String, Boolean, Boolean) -> Unit,
    isShowAd: State<Boolean>,
    isHudMode: State<Boolean>,
) {
    // The invite and the ad never show together: the invite needs an empty list that is not
    // loading, and the ad needs a non-empty list. The ad banner still reserves its space when
    // hidden.
    item {
        // ログが存在しない場合はプレミアム会員誘導カードを表示
        if (logList.value.isEmpty() &&
            logListSearchStatus.value != SearchStatus.LOADING
        ) {
            LogListMemberInvite(
                onClickPurchase = LogListMemberPurchaseClick(
                    viewModel = viewModel,
                    onClickWebLink = onClickWebLink,
                ),
            )
        }
        // FooterにAd表示
        AdBannerWidget(
            adUnitId = AdUnitId.LOG_LIST_LAST,
            isShow = isShowAd.value && logList.value.isNotEmpty(),
            isHudMode = isHudMode.value,
            isReserveSpace = true,
        )
    }
}
