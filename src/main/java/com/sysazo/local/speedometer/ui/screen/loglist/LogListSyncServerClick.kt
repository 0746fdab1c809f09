/*
 * Builds a remembered click callback that opens the sync-server dialog and then calls logEvent.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LogListSyncServerClick(
    isShowSyncServerDialog: MutableState<Boolean>,
): () -> Unit {
    return remember(isShowSyncServerDialog) {
        {
            // The caller owns this flag, and this callback never sets it back to false.
            isShowSyncServerDialog.value = true
            logEvent("ログサーバー同期タップ")
        }
    }
}
