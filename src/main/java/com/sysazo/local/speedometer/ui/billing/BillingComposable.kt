/*
 * Connects a billing view model to the host activity's billing client from a composable. In
 * onCreate it gives the activity the view model, registers the application's billing client as an
 * activity lifecycle observer, and routes the client's purchase and restore results to the view
 * model. It also turns one-shot view model events into the caller's callbacks for the loading
 * mask, snackbars, URLs and returning to top. The onDestroy callback clears the activity's
 * reference to the view model.
 */
package com.sysazo.local.speedometer.ui.billing

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import com.sysazo.local.common.ext.observeSingle
import com.sysazo.local.infra.billing.BillingClientLifecycle
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.SpeedometerApplication
import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.ui.common.LifecycleComposable

@Composable
fun BillingComposable(
    viewModel: BillingViewModel,
    showUrl: (String) -> Unit,
    snack: (String) -> Unit,
    showLoadingMask: (String) -> Unit,
    hideLoadingMask: () -> Unit,
    backToTop: () -> Unit
) {
    // Kept in remembered state so the buy and restore handlers below can use the client that
    // onCreate looks up. It stays null when the host or application is of another type, and then
    // those handlers launch nothing.
    var billingClientLifecycle: BillingClientLifecycle? by remember { mutableStateOf(null) }
    val context: Context = LocalContext.current
    // A safe cast, so a host that is not RootActivity gives null and every activity-dependent step
    // is skipped instead of throwing.
    val activity: RootActivity? = context as? RootActivity
    val owner: LifecycleOwner = LocalLifecycleOwner.current

    LifecycleComposable(onCreate = {
        activity?.billingViewModel = viewModel

        //BillingClientLifecycle
        activity?.let { ac ->
            billingClientLifecycle = (ac.application as? SpeedometerApplication)?.billingClientLifecycle
            billingClientLifecycle?.let { ac.lifecycle.addObserver(it) }
        }
        billingClientLifecycle?.let { lifecycle ->
            // 購入結果
            lifecycle.purchaseUpdateEvent.observe(owner) { viewModel.afterBilling(it) }
            // リストア結果
            lifecycle.restoreEvent.observe(owner) {
                viewModel.afterRestore(it)
            }
            // キャンセル
            lifecycle.cancelEvent.observe(owner) {
                // Cancel and already-owned both end the flow with no purchase to handle, so the
                // only work is removing the mask shown at launch.
                hideLoadingMask()
            }
            // すでに所有しているアイテムだった
            lifecycle.alreadyOwnedEvent.observe(owner) {
                hideLoadingMask()
            }
        }

        //＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃
        //
        // View
        //
        //＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃

        //購入・リストア　開始
        observeSingle(viewModel.buyEvent, owner) { skuIds ->
            skuIds?.let {
                // With null skuIds or no activity, nothing is launched and no mask is shown.
                if (activity != null) {
                    billingClientLifecycle?.launchBillingFlow(activity, it)
                    showLoadingMask("")
                }
            }
        }
        observeSingle(viewModel.restoreEvent, owner) {
            // The purchases found by this query come back through restoreEvent and are passed to
            // afterRestore.
            activity?.let { billingClientLifecycle?.queryPurchases(true) }
        }
        observeSingle(viewModel.loginCompleteEvent, owner) {
            //ログインして会員になった時のメッセージ
            activity?.getString(R.string.login_completed_message)?.let { message -> snack(message) }
            backToTop()
        }
        observeSingle(viewModel.loadUrl, owner) { needLoginUrl ->
            needLoginUrl?.let { url -> showUrl(url) }
        }
        observeSingle(viewModel.backToTop, owner) { backToTop() }
        //メッセージ表示
        observeSingle(viewModel.showMessageResId, owner) {
            // A null resource id shows nothing.
            it?.let { resId -> activity?.getString(resId)?.let { message -> snack(message) } }
        }
        //ローカルログのsync
        observeSingle(viewModel.isSyncingLocalLog, owner) {
            // Both false and null hide the mask, so only an explicit true shows the syncing
            // message.
            if (it == true) {
                activity?.getString(R.string.syncing_local_log_after_became_member)
                    ?.let { message -> showLoadingMask(message) }
            } else {
                hideLoadingMask()
            }
        }

    }, onDestroy = {
        activity?.billingViewModel = null

    })
}
