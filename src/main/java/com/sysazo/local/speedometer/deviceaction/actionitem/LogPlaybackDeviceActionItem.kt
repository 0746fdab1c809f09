/*
 * Builds a log-playback route from the URI's log id and navigates there.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

import android.net.Uri
import com.sysazo.local.speedometer.activity.root.navigation.Destination
import com.sysazo.local.speedometer.deviceaction.DeviceActionParameter

class LogPlaybackDeviceActionItem(
    private val actionUri: Uri,
    private val requestNavigate: (String) -> Unit
) : DeviceActionItem() {
    override fun execAction() {
        // Without a log id nothing happens; id 7 yields "${Destination.LOG_PLAYBACK}/7/false".
        val targetId = actionUri.getQueryParameter(DeviceActionParameter.LOG_ID.parameter) ?: return
        requestNavigate("${Destination.LOG_PLAYBACK}/${targetId}/false")
    }
}
