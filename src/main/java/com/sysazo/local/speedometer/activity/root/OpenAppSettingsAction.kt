/*
 * Opens the app's settings screen through toAppSettings; when activity is null, nothing happens.
 */
package com.sysazo.local.speedometer.activity.root

import com.sysazo.local.speedometer.ext.toAppSettings

/**
 * アプリの設定画面に遷移する動作
 */
private class OpenAppSettingsAction(
    private val activity: RootActivity?,
) : () -> Unit {

    override fun invoke() {
        activity?.toAppSettings()
    }
}
