/*
 * Keeps meter theme colors at three levels: live preview LiveData that the screen observes, a
 * temporary snapshot, and the stored setting reached through ApplicationSettingUseCase. The
 * color-change handlers update only the preview. onTempDecided copies the preview into the
 * snapshot, onTempCanceled restores the preview from it, and onDecided persists the snapshot. An
 * edit therefore reaches storage only after onTempDecided and then onDecided. HUD mode and ad
 * visibility are read once, at construction.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sysazo.local.data.ThemeColor
import com.sysazo.local.speedometer.ui.theme.Color
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingMeterColorViewModel @Inject constructor(
    val applicationSettingUseCase: ApplicationSettingUseCase,
    accountUseCase: AccountUseCase
) : ViewModel() {
    /** 一時保持対応しているがViewModel破棄をもってプレビュー用以外の保存は破棄される */

    /** 一時保存 */
    private var tempSavedThemeColor = applicationSettingUseCase.themeColor
    /**
     * The snapshot starts from the stored settings, so canceling before any decision brings back
     * the stored colors.
     */
    private var tempSavedAdjustToOverall = applicationSettingUseCase.isThemeColorAdjustToOverall

    /** プレビュー用 */
    private val _previewMainColor = MutableLiveData(tempSavedThemeColor.main)
    val previewMainColor: LiveData<ComposeColor> = _previewMainColor
    private val _previewSubColor = MutableLiveData(tempSavedThemeColor.sub)
    val previewSubColor: LiveData<ComposeColor> = _previewSubColor
    private val _previewBackgroundColor = MutableLiveData(tempSavedThemeColor.background)
    val previewBackgroundColor: LiveData<ComposeColor> = _previewBackgroundColor
    private val _previewAdjustToOverall = MutableLiveData(tempSavedAdjustToOverall)
    val previewAdjustToMainOverall: LiveData<Boolean> = _previewAdjustToOverall

    private val _isHudMode = MutableLiveData(applicationSettingUseCase.isHudMode)
    val isHudMode: LiveData<Boolean> = _isHudMode

    /**
     * Ads are shown when the account is not a member, and this value is never updated afterwards.
     */
    private val _isShowAd = MutableLiveData(!accountUseCase.isMember)
    val isShowAd: LiveData<Boolean> = _isShowAd

    /**
     * Resets both the preview and the snapshot, so a later onTempCanceled keeps the accent
     * defaults; storage changes only on onDecided.
     */
    fun onSetDefault() {
        _previewAdjustToOverall.postValue(true)
        _previewMainColor.postValue(Color.accent)
        _previewSubColor.postValue(Color.accent)
        _previewBackgroundColor.postValue(Color.accent)

        tempSavedThemeColor = ThemeColor(
            Color.accent,
            Color.accent,
            Color.accent
        )
        tempSavedAdjustToOverall = true
    }

    /**
     * A call with fromUser false returns early and leaves every preview untouched. Otherwise all
     * three parts get the same color, and the overall flag is set.
     */
    fun onOverallColorChanged(color: ComposeColor, fromUser: Boolean) {
        if (!fromUser) return

        _previewMainColor.postValue(color)
        _previewSubColor.postValue(color)
        _previewBackgroundColor.postValue(color)
        _previewAdjustToOverall.postValue(true)
    }

    /**
     * Changing a single part clears the overall flag, because the parts may now differ.
     */
    fun onMainColorChanged(color: ComposeColor, fromUser: Boolean) {
        if (!fromUser) return

        _previewMainColor.postValue(color)
        _previewAdjustToOverall.postValue(false)
    }

    fun onSubColorChanged(color: ComposeColor, fromUser: Boolean) {
        if (!fromUser) return

        _previewSubColor.postValue(color)
        _previewAdjustToOverall.postValue(false)
    }

    fun onBackgroundColorChanged(color: ComposeColor, fromUser: Boolean) {
        if (!fromUser) return

        _previewBackgroundColor.postValue(color)
        _previewAdjustToOverall.postValue(false)
    }

    /**
     * Discards preview edits made since the last onTempDecided or onSetDefault.
     */
    fun onTempCanceled() {
        _previewMainColor.postValue(tempSavedThemeColor.main)
        _previewSubColor.postValue(tempSavedThemeColor.sub)
        _previewBackgroundColor.postValue(tempSavedThemeColor.background)
        _previewAdjustToOverall.postValue(tempSavedAdjustToOverall)
    }

    fun onTempDecided() {
        // Reads .value, which shows a postValue only after it has been dispatched on the main
        // thread. The !! relies on each preview LiveData having been created with a value.
        val tempMainColor = _previewMainColor.value!!
        val tempSubColor = _previewSubColor.value!!
        val tempBackgroundColor = _previewBackgroundColor.value!!
        tempSavedThemeColor = ThemeColor(tempMainColor, tempSubColor, tempBackgroundColor)
        tempSavedAdjustToOverall = _previewAdjustToOverall.value!!
    }

    /**
     * Saves the snapshot, not the preview, so preview edits not yet taken by onTempDecided are not
     * stored.
     */
    fun onDecided() {
        applicationSettingUseCase.saveThemeColor(tempSavedThemeColor)
        applicationSettingUseCase.saveThemeColorAdjustToOverall(tempSavedAdjustToOverall)
    }
}
