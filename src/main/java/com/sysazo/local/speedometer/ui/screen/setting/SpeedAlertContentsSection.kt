/*
 * Composable section with a single speed alert list item. A tap runs onClickSpeedAlert first and
 * then logs a Firebase Analytics event for the tap.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import G.A_2
import android.support.v4.media.session.f_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.common.ListItemWidget

/**
 * スピード超過設定のコンテンツ
 */
private class SpeedAlertContentsSection(private val onClickSpeedAlert: () -> Unit) {
    @Composable
    fun A_2.Content() {
        ListItemWidget(
            title = f_2.V(currentComposer, R.string.setting_speed_alert),
            onClick = {
                onClickSpeedAlert()
                FirebaseAnalyticsUtils.logEvent("設定画面", "スピード超過タップ")
            })
    }
}
