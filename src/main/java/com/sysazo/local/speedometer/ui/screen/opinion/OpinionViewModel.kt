/*
 * Holds the state of a form for sending an opinion message: the text, a load status, and flags for
 * HUD mode and ad display. Edits pass through onChangeOpinionMessage, which enforces a length cap.
 * submit trims the text, sets LOADING, sends it through OpinionUseCase in viewModelScope, then
 * sets SUCCESS or FAILED and reports failures to the caller as a string resource id.
 */
package com.sysazo.local.speedometer.ui.screen.opinion

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.speedometer.R
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import com.sysazo.local.usecase.OpinionUseCase
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OpinionViewModel @Inject constructor(
    private val opinionUseCase: OpinionUseCase,
    accountUseCase: AccountUseCase,
    applicationSettingUseCase: ApplicationSettingUseCase,
) : ViewModel() {

    companion object {
        const val OPINION_MESSAGE_MAX_LENGTH = 1000
    }

    private val _opinionMessage = MutableLiveData("")
    val opinionMessage: LiveData<String> = _opinionMessage

    private val _loadStatus = MutableLiveData(SearchStatus.SUCCESS)
    val loadStatus: LiveData<SearchStatus> = _loadStatus

    /**
     * Both flags are read once at construction and are never updated afterwards.
     */
    private val _isHudMode = MutableLiveData(applicationSettingUseCase.isHudMode)
    val isHudMode: LiveData<Boolean> = _isHudMode

    private val _isShowAd = MutableLiveData(accountUseCase.isMember.not())
    val isShowAd: LiveData<Boolean> = _isShowAd

    fun onChangeOpinionMessage(newMessage: String) {
        // Over-long input is dropped rather than truncated, so a 1001-character paste leaves the
        // previous text unchanged.
        if (newMessage.length > OPINION_MESSAGE_MAX_LENGTH) return
        _opinionMessage.value = newMessage
    }

    fun submit(onSuccess: () -> Unit, onFailed: Int.() -> Unit) {
        // Stops a second send while one is still in flight.
        if (_loadStatus.value == SearchStatus.LOADING) return
        _loadStatus.value = SearchStatus.LOADING
        // Whitespace-only text such as "   " becomes null and takes the empty-message failure
        // path.
        val message = _opinionMessage.value?.trim()?.takeIf { it.isNotEmpty() }
        if (message != null) {
            viewModelScope.launch {
                val result = opinionUseCase.sendOpinion(message)
                // A null result from sendOpinion is reported as a network failure.
                if (result != null) {
                    _loadStatus.postValue(SearchStatus.SUCCESS)
                    onSuccess()
                } else {
                    _loadStatus.postValue(SearchStatus.FAILED)
                    R.string.opinion_send_failed_by_network_message.onFailed()
                }
            }
        } else {
            _loadStatus.postValue(SearchStatus.FAILED)
            R.string.opinion_send_failed_by_empty_message.onFailed()
        }
    }
}
