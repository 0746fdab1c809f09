/*
 * Click action that writes true to the sync-server dialog flag and then logs an event.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import W.e0_2

internal class SyncServerDialogAction(
    private val isShowSyncServerDialog: e0_2,
) : () -> Unit {

    override fun invoke() {
        setSyncServerDialogShown(isShowSyncServerDialog, true)
        logEvent("\u30ed\u30b0\u30b5\u30fc\u30d0\u30fc\u540c\u671f\u30bf\u30c3\u30d7")
    }
}
