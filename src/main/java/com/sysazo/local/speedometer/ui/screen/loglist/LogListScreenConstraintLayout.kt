/*
 * Renders the log list screen's constrained content as a function object: a lazy log list, a
 * status box and an optional sync-retry toast, each placed with its own reference from refScope.
 * The list gets every statistic, log and visibility delegate, the click callbacks and both view
 * models as they are. The status box follows the log-list search status. The toast appears only
 * when some log is unsynced and the sync icon is enabled. scope.b is sampled before scope.f() and
 * compared at the end to decide whether onHelpersChanged runs.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import G.p_2
import I0.j_2
import W.d1_2
import W.e0_2
import W.l_2
import W.m_2
import W.x_2
import X5.b_2
import android.support.v4.media.session.f_2
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.CommonCircularProgressIndicatorKt
import com.sysazo.local.speedometer.ui.common.LastShowEventLazyColumKt
import com.sysazo.local.speedometer.ui.common.PermanentToastWidgetKt
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel
import com.sysazo.local.speedometer.ui.theme.Theme
import j0.a_2
import j0.c_2
import j0.n_2
import l1.q_2
import app.jaltator.e_2

/**
 * All delegates and callbacks are fixed at construction, and each invoke reads their current
 * values through the LogListScreenKt accessors, so repeated passes can differ without a new
 * instance.
 */
class LogListScreenConstraintLayout(
    private val scope: q_2,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val viewModel: LogListViewModel,
    private val statisticsSearchStatusDelegate: d1_2,
    private val statisticsTermDelegate: d1_2,
    private val statisticsGraphDataListDelegate: d1_2,
    private val distanceMeterDelegate: d1_2,
    private val timeMilliSecDelegate: d1_2,
    private val maxSpeedKphDelegate: d1_2,
    private val averageSpeedKphDelegate: d1_2,
    private val logListDelegate: d1_2,
    private val isShowSyncServerIconDelegate: d1_2,
    private val onClickItem: Function2<*, *, *>,
    private val onClickThumbnail: Function2<*, *, *>,
    private val isShowSyncServerDialogDelegate: e0_2,
    private val editLogViewModel: EditLogViewModel,
    private val isShowMemberInviteDelegate: d1_2,
    private val onClickWebLink: Function4<*, *, *, *, *>,
    private val logListSearchStatusDelegate: d1_2,
    private val isShowAdDelegate: d1_2,
    private val isHudModeDelegate: d1_2,
    private val snack: (String) -> Unit
) : Function2<m_2?, Int, Unit> {

    override fun invoke(p1: m_2?, p2: Int) {
        // (p2 and 0xb) xor 2 is zero only when the masked bits equal 2. For example, p2 = 2 gives
        // 2 xor 2 = 0, while p2 = 3 gives 3 xor 2 = 1. Only in that case can z() end the pass
        // early through Q(), with nothing emitted.
        if ((p2 and 0xb xor 2) == 0) {
            val skippingComposer = p1 as W.q_2
            if (skippingComposer.z()) {
                skippingComposer.Q()
                return
            }
        }
        // The token is read before f() so that the final comparison shows whether this pass
        // changed scope.b.
        val token = scope.b
        scope.f()
        val composer = p1 as W.q_2
        composer.W(-1021614398)
        val refScope = scope.e().o as q_2
        // Three d() calls give three separate references: viewRef places the list, buttonRef
        // places the status box and listRef places the retry toast.
        val viewRef = refScope.d()
        val buttonRef = refScope.d()
        val listRef = refScope.d()
        val modifier = n_2.c
        LastShowEventLazyColumKt.LastShowEventLazyColumn(
            q_2.a(modifier, viewRef, `LogListScreenKt$LogListScreen$2$1$1$1`.INSTANCE),
            `LogListScreenKt$LogListScreen$2$1$1$2`(viewModel),
            `LogListScreenKt$LogListScreen$2$1$1$3`(
                statisticsSearchStatusDelegate,
                statisticsTermDelegate,
                statisticsGraphDataListDelegate,
                distanceMeterDelegate,
                timeMilliSecDelegate,
                maxSpeedKphDelegate,
                averageSpeedKphDelegate,
                viewModel,
                logListDelegate,
                isShowSyncServerIconDelegate,
                onClickItem,
                onClickThumbnail,
                isShowSyncServerDialogDelegate,
                editLogViewModel,
                isShowMemberInviteDelegate,
                onClickWebLink,
                logListSearchStatusDelegate,
                isShowAdDelegate,
                isHudModeDelegate
            ),
            composer,
            0,
            0
        )
        // Box node that shows the loading / failed state of the log list
        val boxModifier = q_2.a(modifier, buttonRef, `LogListScreenKt$LogListScreen$2$1$1$4`.INSTANCE)
        // The box node is set up in a fixed order: creation or reuse first, then the measure
        // policy, the locals, the key hash and the modifier, each written through its own j_2
        // member.
        val measurePolicy = p_2.d(c_2.a, false)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materializedModifier = a_2.d(composer, boxModifier)
        val nodeConstructor = j_2.b
        composer.a0()
        // When S is set, a node is built from nodeConstructor; otherwise k0() runs instead.
        if (composer.S) {
            composer.k(nodeConstructor)
        } else {
            composer.k0()
        }
        x_2.l(composer, measurePolicy, j_2.f)
        x_2.l(composer, localMap, j_2.e)
        val setCompositeKeyHash = j_2.h
        // The hash step runs when S is set or when K() no longer equals the current hash, so an
        // unchanged hash is not written again.
        if (composer.S || composer.K() != compositeKeyHash) {
            e_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        x_2.l(composer, materializedModifier, j_2.c)
        // Each status branch opens its own keyed W group and closes it with p(false), so LOADING,
        // FAILED and the other statuses never share a key.
        when (LogListScreenKt.`LogListScreen$lambda$8`(logListSearchStatusDelegate)) {
            SearchStatus.LOADING -> {
                composer.W(-467847393)
                // Only one of the four size arguments is non-zero, and it is taken from the
                // theme's large size.
                CommonCircularProgressIndicatorKt.CommonCircularProgressIndicator_iJQMabo(
                    androidx.compose.foundation.layout.a_2.k(
                        modifier,
                        0.0f,
                        Theme.INSTANCE.getSizes(composer, 6).getLarge_D9Ej5fM(),
                        0.0f,
                        0.0f,
                        13
                    ),
                    0L,
                    composer,
                    0,
                    2
                )
                composer.p(false)
            }
            SearchStatus.FAILED -> {
                composer.W(-467600974)
                // The message is resolved on every FAILED pass, but it is used only when the
                // stored slot is still empty.
                val failedMessage = f_2.V(composer, R.string.loading_error_message_short)
                // The snack is sent once when FAILED is entered; the stored slot stops later passes
                // from sending it again.
                val shownFailed = composer.K()
                if (shownFailed === l_2.a) {
                    snack.invoke(failedMessage)
                    composer.h0(Unit)
                }
                composer.p(false)
            }
            else -> {
                composer.W(-467450779)
                composer.p(false)
            }
        }
        // p(true) ends the box. The two p(false) calls at the end close the toast-check group and
        // then the group opened at the start of invoke, in that order.
        composer.p(true)
        composer.W(244347340)
        // Retry toast when any log failed to sync to the server
        if (LogListScreenKt.`LogListScreen$lambda$0`(logListDelegate).any { it.isSynced == false } &&
            LogListScreenKt.`LogListScreen$lambda$11`(isShowSyncServerIconDelegate)
        ) {
            val toastModifier = q_2.a(modifier, listRef, `LogListScreenKt$LogListScreen$2$1$1$7`.INSTANCE)
            val icon = b_2.z(R.drawable.log_summary_not_synced_icon, composer, 0)
            val message = f_2.V(composer, R.string.log_list_failed_sync_server_log)
            val retryLabel = f_2.V(composer, R.string.retry)
            composer.W(244368473)
            // The retry callback is built once, stored with h0 and read back through K() on later
            // passes, so PermanentToastWidget keeps getting the same instance bound to
            // isShowSyncServerDialogDelegate.
            var rememberedRetry = composer.K()
            if (rememberedRetry === l_2.a) {
                rememberedRetry = `LogListScreenKt$LogListScreen$2$1$1$8$1`(isShowSyncServerDialogDelegate)
                composer.h0(rememberedRetry)
            }
            val onClickRetry = rememberedRetry as () -> Unit
            composer.p(false)
            PermanentToastWidgetKt.PermanentToastWidget(
                toastModifier,
                icon,
                message,
                retryLabel,
                onClickRetry,
                composer,
                24640,
                0
            )
        }
        // Every W call in invoke needs a matching p call. Removing either closing call here would
        // leave a group open.
        composer.p(false)
        composer.p(false)
        if (scope.b != token) {
            onHelpersChanged()
        }
    }
}
