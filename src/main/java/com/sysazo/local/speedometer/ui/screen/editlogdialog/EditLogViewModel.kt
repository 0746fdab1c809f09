/*
 * Drives the three dialogs for editing a saved log: an edit menu, a title editor and a delete
 * confirmation. onClickEditMenu must run first; it stores the log id, whether the log is local,
 * the screen name and the current title, then opens the menu. The menu actions switch which dialog
 * LiveData is true. Renaming and deleting call LogUseCase in viewModelScope, choosing the local or
 * remote method by the stored flag. Each close handler clears the stored data, so later actions
 * report false or do nothing until a new onClickEditMenu.
 */
package com.sysazo.local.speedometer.ui.screen.editlogdialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.usecase.LogUseCase
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EditLogViewModel @Inject constructor(
    private val logUseCase: LogUseCase,
) : ViewModel()
{
    /*ログID*/
    private var targetLogId: Pair<String, Boolean>? = null
    /*ログ保存画面名*/
    private var screenName: String? = null

    private val _isShowEditMenuDialog = MutableLiveData<Boolean>()
    val isShowEditMenuDialog: LiveData<Boolean> = _isShowEditMenuDialog

    private val _isShowEditTitleDialog = MutableLiveData<Boolean>()
    val isShowEditTitleDialog: LiveData<Boolean> = _isShowEditTitleDialog

    private val _isShowDeleteDialog = MutableLiveData<Boolean>()
    val isShowDeleteDialog: LiveData<Boolean> = _isShowDeleteDialog

    private val _title = MutableLiveData<String?>()
    val title: LiveData<String?> = _title

    /**
     * Called by every close handler, so analytics events and edits stop working until
     * onClickEditMenu stores a new target.
     */
    private fun clearLogData() {
        targetLogId = null
        screenName = null
        _title.postValue(null)
    }

    /*ログ収集*/
    private fun logEvent(eventName: String) {
        // No event is sent unless onClickEditMenu has set a screen name.
        val screenName = screenName ?: return
        FirebaseAnalyticsUtils.logEvent(screenName, eventName)
    }

    fun onChangeLogTitle(newTitle: String, onFinished: (Boolean) -> Unit) {
        // Surrounding spaces are trimmed first, so a title of only spaces counts as empty and
        // reports false without touching storage.
        val srcTitle = newTitle.trim()
        if(srcTitle.isEmpty()){
            onFinished(false)
            logEvent("タイトル編集成功")
            return
        }

        // If no target is stored, the method returns without ever calling onFinished.
        val isLocal = targetLogId?.second ?: return
        val logId = targetLogId?.first ?: return

        viewModelScope.launch {
            if(isLocal){
                // A local id that is not numeric, such as "abc", is passed on as -1.
                logUseCase.updateLocalLogTitle(
                    logId.toIntOrNull() ?: -1,
                    srcTitle
                )
            } else {
                logUseCase.updateLogTitle(
                    logId,
                    srcTitle
                )
            }

            // The shown title becomes the trimmed text, the editor hides, and only then does the
            // caller get true.
            _title.postValue(srcTitle)
            _isShowEditTitleDialog.postValue(false)
            onFinished(true)
            logEvent("タイトル編集失敗")
        }
    }

    fun onClickDelete() {
        _isShowEditMenuDialog.postValue(false)
        _isShowDeleteDialog.postValue(true)
    }

    fun onClickEditMenu(
        logId: String,
        title: String,
        isLocalLog: Boolean,
        screenName: String
    ) {
        // Keeping the id and the local flag in one pair means both are set or both are null
        // together.
        this.targetLogId = logId to isLocalLog
        this.screenName = screenName
        _title.postValue(title)
        _isShowEditMenuDialog.postValue(true)
    }

    fun onClickEditTitle() {
        _isShowEditMenuDialog.postValue(false)
        _isShowEditTitleDialog.postValue(true)
    }

    fun onCloseDelete() {
        clearLogData()
        _isShowDeleteDialog.postValue(false)
    }

    fun onCloseEditMenu() {
        clearLogData()
        _isShowEditMenuDialog.postValue(false)
    }

    fun onCloseEditTitle() {
        clearLogData()
        _isShowEditTitleDialog.postValue(false)
    }

    fun onDeleteLog(onFinished: (Boolean) -> Unit){
        val isLocal = targetLogId?.second
        val logId = targetLogId?.first
        // Both parts are null only when no target is stored; in that case the method reports false
        // and skips deletion.
        if(isLocal == null || logId == null){
            onFinished(false)
            logEvent("削除成功")
            return
        }

        viewModelScope.launch {
            if(isLocal){
                logUseCase.deleteLocalLog(logId.toIntOrNull() ?: -1)
            } else {
                // A remote log is deleted through the list call, using a one-element array.
                logUseCase.deleteLogList(arrayOf(logId))
            }

            // Only the dialog is hidden here; the stored target stays until onCloseDelete clears
            // it.
            _isShowDeleteDialog.postValue(false)
            onFinished(true)
            logEvent("削除失敗")
        }
    }
}
