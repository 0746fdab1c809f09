/*
 * Drives a billing and login screen. Callers stage purchase or restore details, the UI observes
 * LiveData events to start the store flow, and it hands the resulting purchases back to
 * afterBilling or afterRestore. After a purchase, a restore or a successful login, the account is
 * re-initialised and the local log synced on Dispatchers.Default. Then either a callback runs or a
 * URL made from the base URL and the staged destination is posted. The staged fields are shared
 * state, so charge or restore must come before afterBilling or afterRestore for the params and
 * destination to be set.
 */
package com.sysazo.local.speedometer.ui.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import com.android.billingclient.api.Purchase
import com.sysazo.local.common.ext.singleLiveData
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.speedometer.R
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.BillingUseCase
import com.sysazo.local.usecase.LogUseCase
import com.sysazo.local.usecase.OperationType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class BillingViewModel @Inject constructor(
        private val billingUseCase: BillingUseCase,
        private val accountUseCase: AccountUseCase,
        private val logUseCase: LogUseCase,
        private val appUrlsHandler: AppUrlsHandler
) : ViewModel() {

    private val _buyEvent = singleLiveData<String>()
    private val _restoreEvent = singleLiveData<Unit>()
    private val _loginCompleteEvent = singleLiveData<Unit>()
    private val _loadUrl = singleLiveData<String>()
    private val _backToTop = singleLiveData<Unit>()
    private val _showMessageResId = singleLiveData<Int>()
    private val _isSyncingLocalLog = singleLiveData<Boolean>()

    /**
     * Staged by charge or restore and kept until the next such call. billingPurchaseParams is
     * passed to afterBilling, and billingDest chooses the URL loaded after reInitial.
     */
    private var billingId: String? = null
    private var billingOldSku: String? = null
    private var billingReplaceSkusProrationMode: String? = null
    private var billingPurchaseParams: String? = null
    private var billingDest: String? = null

    val backToTop: LiveData<Unit?>
        get() = _backToTop
    val restoreEvent: LiveData<Unit?>
        get() = _restoreEvent
    val loginCompleteEvent: LiveData<Unit?>
        get() = _loginCompleteEvent
    val buyEvent: LiveData<String?>
        get() = _buyEvent
    val loadUrl: LiveData<String?>
        get() = _loadUrl
    val showMessageResId: LiveData<Int?>
        get() = _showMessageResId

    val isSyncingLocalLog: LiveData<Boolean?>
        get() = _isSyncingLocalLog


    /**
     * Uses postValue because it runs off the main thread. The flag is true while syncLocalLog runs
     * and false again before onComplete is invoked.
     */
    private fun syncServer(onComplete: () -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            _isSyncingLocalLog.postValue(true)
            logUseCase.syncLocalLog()
            _isSyncingLocalLog.postValue(false)
            onComplete()
        }
    }

    /**
     * Success and failure both end in reInitial with no callback, so the account is refreshed and
     * the billingDest page is requested either way. The exception is not reported.
     */
    fun afterBilling(purchaseList: List<Purchase>) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                billingUseCase.afterBilling(
                        purchaseList,
                        OperationType.PURCHASE.value,
                        billingPurchaseParams
                )
                reInitial()
            } catch (e: Exception) {
                reInitial()
            }
        }
    }

    /**
     * Same flow as afterBilling, but tagged as a RESTORE operation, and it uses the params staged
     * by restore.
     */
    fun afterRestore(purchaseList: List<Purchase>) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                billingUseCase.afterBilling(
                        purchaseList,
                        OperationType.RESTORE.value,
                        billingPurchaseParams
                )
                reInitial()
            } catch (e: Exception) {
                reInitial()
            }
        }
    }

    /**
     * onComplete runs after the sync, inside syncServer's coroutine. A callback returns Unit,
     * which is non-null, so the elvis branch is skipped. With no callback and billingDest "/done",
     * the posted URL is baseUrl + "/done". If both are null, nothing is posted.
     */
    private fun reInitial(onComplete: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                accountUseCase.initial()
                try {
                    syncServer {
                        // Without a callback, load the billing destination page instead
                        onComplete?.invoke()
                                ?: billingDest?.let {
                                    _loadUrl.postValue(appUrlsHandler.urls.baseUrl + it)
                                }
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The restore event is posted even when id is null. Only id, params and dest are overwritten,
     * so oldSku and proration mode keep values from an earlier charge.
     */
    fun restore(
            id: String?,
            purchaseParams: String?,
            dest: String?
    ) {
        billingId = id
        billingPurchaseParams = purchaseParams
        billingDest = dest
        _restoreEvent.postValue(Unit)
    }

    /**
     * All five fields are overwritten even for a null id, but the buy event, carrying the id, is
     * posted only when id is non-null.
     */
    fun charge(
            id: String?,
            oldSku: String?,
            replaceSkuProrationMode: String?,
            purchaseParams: String?,
            dest: String?
    ) {
        billingId = id
        billingOldSku = oldSku
        billingReplaceSkusProrationMode = replaceSkuProrationMode
        billingPurchaseParams = purchaseParams
        billingDest = dest
        id?.let {
            _buyEvent.postValue(it)
        }
    }

    fun login(loginId: String?, password: String?) {
        // Null or empty input returns early, before any coroutine starts.
        if (loginId.isNullOrEmpty() || password.isNullOrEmpty()) {
            _showMessageResId.postValue(R.string.login_no_input_message)
            return
        }
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val member = accountUseCase.login(loginId, password)
                // A null member counts as a failed login, as does isMember false. On success the
                // callback is passed, so login-complete is posted after the sync and no
                // destination URL is loaded.
                if (member?.isMember == true) {
                    reInitial {
                        _loginCompleteEvent.postValue(Unit)
                    }
                } else {
                    _showMessageResId.postValue(R.string.login_failed_message)
                }
            } catch (e: Exception) {
                // Any exception from login or reInitial's launch shows the generic loading error,
                // not the login-failed message.
                _showMessageResId.postValue(R.string.loading_error_message)
            }
        }

    }
}
