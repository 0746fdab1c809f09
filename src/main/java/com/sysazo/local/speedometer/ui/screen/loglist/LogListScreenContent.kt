/*
 * Fills the log list's lazy column in three steps, and the order of these steps is the order on
 * screen: one header item drawn by LogListStatisticsContent, one row for each LogSummary that
 * logListItems derives from logList, and one footer item drawn by LogListFooter. Each row builds
 * its title, time, distance, thumbnail and click handlers from its summary and hands them to
 * LogSummaryWidget. The member invite is added below the row at index 0 only.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import I.c_2
import I.g_2
import I.k
import I.x_2
import W.d1_2
import W.e0_2
import W.l_2
import W.m_2
import W.q_2
import android.content.Context
import android.support.v4.media.session.f_2
import androidx.compose.ui.platform.LocalContext
import com.sysazo.local.data.log.LogSummary
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel
import com.sysazo.local.speedometer.ui.screen.logdetail.data.LogDetailLocalFromToAddress
import com.sysazo.local.speedometer.ui.screen.loglist.widget.LogListMemberInvite
import com.sysazo.local.speedometer.ui.screen.loglist.widget.LogSummaryWidget
import java.util.Date

/**
 * ログ一覧の LazyColumn の内容: 統計ヘッダー、ログ項目、末尾の項目。
 */
internal class LogListScreenContent(
    private val statisticsSearchStatus: d1_2,
    private val statisticsTerm: d1_2,
    private val statisticsGraphDataList: d1_2,
    private val distanceMeter: d1_2,
    private val timeMilliSec: d1_2,
    private val maxSpeedKph: d1_2,
    private val averageSpeedKph: d1_2,
    private val viewModel: LogListViewModel,
    private val logList: d1_2,
    private val isShowSyncServerIcon: d1_2,
    private val onClickItem: (String, Boolean) -> Unit,
    private val onClickThumbnail: (String, Boolean) -> Unit,
    private val isShowSyncServerDialog: e0_2,
    private val editLogViewModel: EditLogViewModel,
    private val isShowMemberInvite: d1_2,
    private val onClickWebLink: (String, String, Boolean, Boolean) -> Unit,
    private val logListSearchStatus: d1_2,
    private val isShowAd: d1_2,
    private val isHudMode: d1_2,
) : (x_2) -> Unit {

    override fun invoke(lazyListScope: x_2) {
        x_2.a(
            lazyListScope,
            e0.q_2(
                -92570685,
                LogListStatisticsContent(statisticsSearchStatus, statisticsTerm, statisticsGraphDataList, distanceMeter, timeMilliSec, maxSpeedKph, averageSpeedKph, viewModel),
                true
            )
        )
        val items = logListItems(logList)
        val size = items.size
        // 項目を取得し、contentType は null を返す
        val contentType: (Int) -> Any? = { index ->
            items[index]
            null
        }
        // Row body: changed holds the bits the caller supplied, and dirty adds the bits that the
        // composer computes for itemScope and index when the caller left those slots at zero.
        val itemContent: (c_2, Int, m_2, Int) -> Unit = { itemScope, index, composer, changed ->
            var dirty = changed
            if ((changed and 6) == 0) {
                // If the caller's bits for itemScope are clear, this adds 4 when
                // composer.f(itemScope) is true and 2 when it is false.
                dirty = changed or (if ((composer as q_2).f(itemScope)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                // Index is handled the same way: 32 when composer.d(index) is true, 16 otherwise.
                dirty = dirty or (if ((composer as q_2).d(index)) 32 else 16)
            }
            val skip = (dirty and 0x93) != 146
            val composerImpl = composer as q_2
            if (composerImpl.N(dirty and 1, skip)) {
                val summary = items[index]
                composerImpl.W(-2016288005)
                val title = summary.title
                composerImpl.W(627692715)
                // A non-null title is used as it is; otherwise a title is built from the two
                // from-address fields and the two to-address fields, using the current Context.
                val name = title ?: LogDetailLocalFromToAddress(summary.fromAddress1, summary.fromAddress2, summary.toAddress1, summary.toAddress2).createTitleString(composerImpl.j(LocalContext) as Context)
                composerImpl.p(false)
                composerImpl.W(627699881)
                // If name is still null, the no_title string resource is used as the display text.
                val displayTitle = name ?: f_2.V(composerImpl, R.string.no_title)
                composerImpl.p(false)
                // A missing start time falls back to the current moment, and a missing total time
                // or distance falls back to 0.
                val startTime = summary.startTime ?: Date()
                val totalTime = summary.totalTime ?: 0L
                val distance = summary.distance ?: 0L
                val thumbnailUrl = summary.thumbnailUrl
                val thumbnailBitmap = summary.thumbnailBitmap
                val requestHeader = viewModel.requestHeader.contentsRequestHeader(composerImpl.j(LocalContext) as Context)
                // The icon appears only when isSynced is exactly false, so a null value hides it,
                // and when the icon flag is also on.
                val isShowSyncIcon = summary.isSynced == false && isSyncServerIconShown(isShowSyncServerIcon)
                val onClickItemAction = itemClickAction(viewModel, summary, logList, onClickItem)
                val onClickThumbnailAction = thumbnailClickAction(summary, onClickThumbnail)
                // 同期アイコンのタップ処理は一度だけ生成して保持する
                composerImpl.W(627745187)
                var syncIconAction = composerImpl.K()
                // l_2.a marks an empty slot, so the action is built and stored with h0 only when
                // nothing was remembered yet.
                if (syncIconAction === l_2.a) {
                    syncIconAction = SyncServerIconAction(isShowSyncServerDialog)
                    composerImpl.h0(syncIconAction)
                }
                val onClickSyncServerIcon = syncIconAction as () -> Unit
                composerImpl.p(false)
                // editAction receives name and not displayTitle, so it can get null when the
                // summary has neither a title nor a built address title.
                LogSummaryWidget(null, displayTitle, startTime, totalTime, distance, thumbnailUrl, thumbnailBitmap, requestHeader, isShowSyncIcon, onClickItemAction, onClickThumbnailAction, onClickSyncServerIcon, editAction(summary, viewModel, editLogViewModel, name, logList), composerImpl, 18874880, 48, 1)
                // メンバー招待は先頭の項目の下にのみ表示
                composerImpl.W(627774100)
                if (isMemberInviteShown(isShowMemberInvite) && index == 0) {
                    LogListMemberInvite(null, webLinkAction(viewModel, onClickWebLink), composerImpl, 0, 1)
                }
                composerImpl.p(false)
                composerImpl.p(false)
            } else {
                composerImpl.Q()
            }
        }
        val itemsLambda = e0.q_2(-1091073711, itemContent, true)
        val intervalContent = lazyListScope as k
        // All rows are registered in one call on the interval content, after the header and before
        // the footer.
        intervalContent.a.b(size, g_2(null, contentType, itemsLambda))
        // The footer is added last, so it always follows the final row, even when the list is
        // empty.
        x_2.a(
            intervalContent,
            e0.q_2(-763925702, LogListFooter(logList, logListSearchStatus, viewModel, onClickWebLink, isShowAd, isHudMode), true)
        )
    }
}
