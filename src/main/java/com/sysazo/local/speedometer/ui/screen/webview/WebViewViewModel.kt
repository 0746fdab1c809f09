/*
 * Gives the web view screen two display flags, each read once from a use case when Hilt creates
 * the ViewModel, plus an injected request header.
 */
package com.sysazo.local.speedometer.ui.screen.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sysazo.local.infra.net.RequestHeader
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
open class WebViewViewModel @Inject constructor(
    applicationSettingUseCase: ApplicationSettingUseCase,
    accountUseCase: AccountUseCase
) : ViewModel() {

    /**
     * Nothing here posts to this later, so a setting changed afterwards isn't seen by this
     * instance.
     */
    private val _isHudMode = MutableLiveData(
        applicationSettingUseCase.isHudMode
    )
    val isHudMode: LiveData<Boolean> = _isHudMode

    /**
     * Ads are shown only for non-members, so isMember false gives true.
     */
    private val _isShowAd = MutableLiveData(
        !accountUseCase.isMember
    )
    val isShowAd: LiveData<Boolean> = _isShowAd

    /**
     * Set after the constructor runs; as a lateinit it throws if read before injection.
     */
    @Inject
    lateinit var requestHeader: RequestHeader
}
