/*
 * Opens the URI's url parameter in a browser through the activity extension startOpenBrowser.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

import android.app.Activity
import android.net.Uri
import com.sysazo.local.speedometer.deviceaction.DeviceActionParameter
import com.sysazo.local.speedometer.ext.startOpenBrowser

class OpenBrowserDeviceActionItem(
    private val actionUri: Uri,
    private val activity: Activity?
    ) :
    DeviceActionItem() {
    override fun execAction() {
        // A missing url or a null activity turns this into a no-op.
        val url = actionUri.getQueryParameter(DeviceActionParameter.URL.parameter) ?: return
        activity?.startOpenBrowser(url)
    }
}
