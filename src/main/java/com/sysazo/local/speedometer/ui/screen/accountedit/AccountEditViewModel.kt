/*
 * Holds the account edit screen's state as LiveData. The name and icon URL are updated by posting
 * new values, while HUD mode and ad visibility are read once from the use cases when the view
 * model is created.
 */
package com.sysazo.local.speedometer.ui.screen.accountedit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AccountEditViewModel @Inject constructor(
    accountUseCase: AccountUseCase,
    applicationSettingUseCase: ApplicationSettingUseCase
) : ViewModel() {

    private val _userName = MutableLiveData<String>()
    val userName: LiveData<String> = _userName

    private val _userIconUrl = MutableLiveData<String>()
    val userIconUrl: LiveData<String> = _userIconUrl

    private val _isHudMode = MutableLiveData(applicationSettingUseCase.isHudMode)
    val isHudMode: LiveData<Boolean> = _isHudMode

    /**
     * Ads are shown exactly when the account is not a member. Like the HUD flag, this value is
     * never refreshed later in this class.
     */
    private val _isShowAd = MutableLiveData(!accountUseCase.isMember)
    val isShowAd: LiveData<Boolean> = _isShowAd

    init {
        (userName as MutableLiveData<String>).postValue("Test Name")
        (userIconUrl as MutableLiveData<String>).postValue("")
    }

    fun onNameChanged(newName: String) {
        _userName.postValue(newName)
    }

    fun save(finished: () -> Unit) {
        finished()
    }
}
