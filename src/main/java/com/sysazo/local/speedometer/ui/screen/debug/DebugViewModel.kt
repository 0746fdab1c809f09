/*
 * Backs the debug screen. Each debug setting is loaded from DebugPref into LiveData at
 * construction, and every handler first writes the new value to the preference and then posts it
 * so the screen follows. Toggles negate the stored preference value, not the LiveData value, so
 * the stored setting stays the source of truth even while a post is pending. The speech and
 * vibration tests call the controllers directly.
 */
package com.sysazo.local.speedometer.ui.screen.debug

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysazo.local.common.url.AppUrlDefinition
import com.sysazo.local.components.ComponentsController
import com.sysazo.local.data.TtsMediaType
import com.sysazo.local.data.setting.ContentsAccessColor
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.infra.pref.DebugPref
import com.sysazo.local.vibrator.VibratorController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DebugViewModel @Inject constructor(
    private val debugPref: DebugPref,
    appPref: ApplicationSettingPref,
    private val componentsController: ComponentsController,
    private val vibratorController: VibratorController,
) : ViewModel() {
    /**
     * The stored key is turned into a URL definition through AppUrlDefinition.get.
     * onSelectedAppUrl saves only the key, so this lookup rebuilds the selection on the next
     * launch.
     */
    private val _appUrls = MutableLiveData(AppUrlDefinition.get(debugPref.contentsUrlKey))
    val appUrls: LiveData<AppUrlDefinition> = _appUrls

    private val _isDebugMember = MutableLiveData(debugPref.isDebugMember)
    val isDebugMember: LiveData<Boolean> = _isDebugMember

    private val _isShowDebugInfo = MutableLiveData(debugPref.isShowDebugInfo)
    val isShowDebugInfo: LiveData<Boolean> = _isShowDebugInfo

    private val _isShowInterstitialAd1Min = MutableLiveData(debugPref.isShowInterstitialAd1Min)
    val isShowInterstitialAd1Min: LiveData<Boolean> = _isShowInterstitialAd1Min

    private val _contentsAccessColor = MutableLiveData(debugPref.contentsAccessColor)
    val contentsAccessColor: LiveData<ContentsAccessColor> = _contentsAccessColor

    private val _vibrationMilliSeconds = MutableLiveData(debugPref.vibrationMilliSeconds)
    val vibrationMilliSeconds: LiveData<Long> = _vibrationMilliSeconds

    /**
     * This value is read once from the application settings, and nothing in this class changes it
     * afterwards.
     */
    private val _notificationToken = MutableLiveData(appPref.getNotificationToken())
    val notificationToken: LiveData<String> = _notificationToken

    private val _isShowPromoteReviewDialog = MutableLiveData(debugPref.isShowPromoteReviewDialog)
    val isShowPromoteReviewDialog: LiveData<Boolean> = _isShowPromoteReviewDialog

    /**
     * The saved value is the one vibrate() reads, so a new duration applies to the next test
     * vibration.
     */
    fun onDecidedVibrationMilliSeconds(milliSeconds: Long) {
        debugPref.saveVibrationMilliSeconds(milliSeconds)
        _vibrationMilliSeconds.postValue(milliSeconds)
    }

    fun onSelectContentsAccessColor(color: ContentsAccessColor) {
        debugPref.saveContentsAccessColor(color)
        _contentsAccessColor.postValue(color)
    }

    fun onSelectedAppUrl(appUrl: AppUrlDefinition) {
        debugPref.saveContentsUrlKey(appUrl.key)
        _appUrls.postValue(appUrl)
    }

    /**
     * Plays a fixed test phrase under the VELOCITY_CAUTION media type, so the speech path can be
     * checked on demand.
     */
    fun speak() {
        componentsController.playMessage(
            "テスト発話です",
            TtsMediaType.VELOCITY_CAUTION
        )
    }

    /**
     * For example, if the stored flag is false, true is saved and posted. A second tap reads true
     * back from the preference and restores false.
     */
    fun toggleIsDebugMember() {
        val isDebugMember = !debugPref.isDebugMember
        debugPref.saveIsDebugMember(isDebugMember)
        _isDebugMember.postValue(isDebugMember)
    }

    fun toggleIsShowDebugInfo() {
        val showDebugInfo = !debugPref.isShowDebugInfo
        debugPref.saveIsShowDebugInfo(showDebugInfo)
        _isShowDebugInfo.postValue(showDebugInfo)
    }

    fun toggleIsShowInterstitialAd1Min() {
        val showInterstitialDetailTime = !debugPref.isShowInterstitialAd1Min
        debugPref.saveIsShowInterstitialAd1Min(showInterstitialDetailTime)
        _isShowInterstitialAd1Min.postValue(showInterstitialDetailTime)
    }

    fun toggleIsShowPromoteReviewDialog() {
        val showPromoteReview = !debugPref.isShowPromoteReviewDialog
        debugPref.saveIsShowPromoteReviewDialog(showPromoteReview)
        _isShowPromoteReviewDialog.postValue(showPromoteReview)
    }

    /**
     * The duration is read from the preference at call time, so it matches the last saved value
     * even before the LiveData post is delivered.
     */
    fun vibrate() {
        vibratorController.vibrate(debugPref.vibrationMilliSeconds)
    }
}
