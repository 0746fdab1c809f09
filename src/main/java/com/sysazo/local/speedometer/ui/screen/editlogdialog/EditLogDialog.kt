/*
 * Shows three dialogs for a log: an edit menu, a title text field and a delete confirmation.
 * Whether each is visible comes from LiveData flags on EditLogViewModel. Picking a menu entry or
 * dismissing a dialog is passed straight to the view model. Confirming a title edit or a delete
 * calls the view model with a callback, which shows a snackbar text and then notifies the caller.
 */
package com.sysazo.local.speedometer.ui.screen.editlogdialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.ListItemData
import com.sysazo.local.speedometer.ui.common.SelectListDialog
import com.sysazo.local.speedometer.ui.common.SimpleMessageDialog
import com.sysazo.local.speedometer.ui.common.TextFieldDialog
import com.sysazo.local.speedometer.ui.screen.logdetail.data.LogDetailMenuItem

/**
 * Holds no state of its own. The caller supplies the snackbar display and the follow-up actions
 * run after each view model operation finishes.
 */
@Composable
fun EditLogDialog(
    viewModel: EditLogViewModel,
    snack: (message: String) -> Unit,
    doneDelete: (isPop: Boolean) -> Unit,
    doneEditTitle: (title: String) -> Unit
) {
    // Passing false as the initial value keeps every dialog hidden until its LiveData emits.
    val isShowEditMenuDialog by viewModel.isShowEditMenuDialog.observeAsState(false)
    val isShowEditTitleDialog by viewModel.isShowEditTitleDialog.observeAsState(false)
    val isShowDeleteDialog by viewModel.isShowDeleteDialog.observeAsState(false)
    // Stays null until the LiveData emits, and orEmpty below turns that into an empty default
    // text.
    val title by viewModel.title.observeAsState(null)

    // 編集メニューダイアログ
    SelectListDialog(
        isShow = isShowEditMenuDialog,
        itemList = LogDetailMenuItem.values().map { item ->
            ListItemData(title = stringResource(item.titleResId), iconResId = item.iconResId)
        },
        onSelected = { index, _ ->
            when(LogDetailMenuItem.values().getOrNull(index)) {
                // タイトル編集
                LogDetailMenuItem.EDIT_TITLE -> {
                    // The index maps back through values() in the same order used to build
                    // itemList, and getOrNull sends an out-of-range index to the no-op branch.
                    viewModel.onClickEditTitle()
                }
                // 削除
                LogDetailMenuItem.DELETE -> {
                    viewModel.onClickDelete()
                }
                else -> {
                    // 該当する項目がないので処理しない
                }
            }

        },
        onTouchOutside = {
            viewModel.onCloseEditMenu()
        }
    )

    // タイトル編集ダイアログ
    val editTextSuccess =
        stringResource(R.string.log_detail_edit_title_success_message)
    // Both texts are resolved here because stringResource is composable and cannot be called
    // inside the onFinished lambda.
    val editTextFailed =
        stringResource(R.string.log_detail_edit_title_failure_message)
    // doneEditTitle gets newTitle whether the save succeeded or failed.
    TextFieldDialog(
        isShow = isShowEditTitleDialog,
        title = stringResource(R.string.log_detail_edit_title_dialog_title),
        defaultValue = title.orEmpty(),
        onPositive = { newTitle ->
            viewModel.onChangeLogTitle(
                newTitle = newTitle,
                onFinished = { isSuccess ->
                    snack(
                        if (isSuccess) editTextSuccess else editTextFailed
                    )
                    doneEditTitle(newTitle)
                }
            )
        },
        onNegative = {
            viewModel.onCloseEditTitle()
        }
    )

    // 削除ダイアログ
    val deleteSuccess =
        stringResource(R.string.log_detail_delete_success_message)
    val deleteFailed =
        stringResource(R.string.log_detail_delete_failure_message)
    SimpleMessageDialog(
        isShow = isShowDeleteDialog,
        title = stringResource(R.string.log_detail_delete_dialog_title),
        message = stringResource(R.string.log_detail_delete_dialog_message),
        onPositive = {
            viewModel.onDeleteLog { isSuccess ->
                snack(
                    if (isSuccess) deleteSuccess else deleteFailed
                )
                // The success flag is passed as isPop, so the caller learns whether the deletion
                // went through.
                doneDelete(isSuccess)
            }
        },
        onNegative = {
            viewModel.onCloseDelete()
        }
    )
}
