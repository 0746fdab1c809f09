/*
 * Holds the account screen's state as LiveData and turns link taps into URL-encoded strings passed
 * to a callback. Theme mode and ad visibility are read once when the model is built, and course
 * type is posted in init; name and icon start empty. Each link handler builds or reads a URL,
 * percent-encodes it as UTF-8 and hands it to the caller's callback.
 */
package com.sysazo.local.speedometer.ui.screen.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.common.url.FixedUrls
import com.sysazo.local.data.member.CourseType
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val accountUseCase: AccountUseCase,
    applicationSettingUseCase: ApplicationSettingUseCase,
    private val appUrlsHandler: AppUrlsHandler
) : ViewModel() {

    private val _userName = MutableLiveData<String>()
    val userName: LiveData<String> = _userName

    private val _userIconUrl = MutableLiveData<String>()
    val userIconUrl: LiveData<String> = _userIconUrl

    private val _courseType = MutableLiveData<CourseType>()
    val courseType: LiveData<CourseType> = _courseType

    private val _isHudMode = MutableLiveData(applicationSettingUseCase.isHudMode)
    val isHudMode: LiveData<Boolean> = _isHudMode

    /**
     * Read once at construction, so this stays unchanged if membership changes while the model
     * lives; isMember() reads the current value instead.
     */
    private val _isShowAd = MutableLiveData(!accountUseCase.isMember)
    val isShowAd: LiveData<Boolean> = _isShowAd

    init {
        //TODO:ユーザ名アイコン取得
        _userName.postValue("")
        _userIconUrl.postValue("")
        // postValue queues the update for the main thread, so observers receive these values after
        // init has finished, not synchronously.
        _courseType.postValue(accountUseCase.courseType())
    }


    fun onClickWebViewLink(
        contentsFixedUrls: ContentsFixedUrls,
        params: Map<String, String>? = null,
        onCreatedEncodedUrl: (String) -> Unit
    ) {
        try {
            // The whole built URL is encoded, so separators such as "/" and "?" become "%2F" and
            // "%3F"; the receiver must decode it before loading.
            onCreatedEncodedUrl(URLEncoder.encode(contentsFixedUrls.build(appUrlsHandler.urls, params), StandardCharsets.UTF_8.toString()))
        } catch (ignored: UnsupportedEncodingException) {
            //do-nothing
        }
    }

    fun onClickWebViewLink(fixedUrls: FixedUrls, onCreatedEncodedUrl: (String) -> Unit) {
        try {
            // If encoding throws, the callback is never invoked and the tap has no effect.
            onCreatedEncodedUrl(URLEncoder.encode(fixedUrls.url, StandardCharsets.UTF_8.toString()))
        } catch (ignored: UnsupportedEncodingException) {
            //do-nothing
        }
    }

    /**
     * Queried on every call, unlike the isShowAd value captured at construction.
     */
    fun isMember(): Boolean {
        return accountUseCase.isMember
    }
}
