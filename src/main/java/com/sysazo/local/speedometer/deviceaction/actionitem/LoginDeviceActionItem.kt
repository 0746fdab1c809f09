/*
 * Passes the id and password query parameters from the action URI to the root activity's billing
 * view model login.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

import android.app.Activity
import android.net.Uri
import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.deviceaction.DeviceActionParameter

class LoginDeviceActionItem(
    private val actionUri: Uri,
    private val activity: Activity?
) : DeviceActionItem() {
    override fun execAction() {
        // Either value may be null, and the call is skipped unless activity is a RootActivity with
        // a billingViewModel.
        val id = actionUri.getQueryParameter(DeviceActionParameter.ID.parameter)
        val password = actionUri.getQueryParameter(DeviceActionParameter.PASSWORD.parameter)
        (activity as? RootActivity)?.billingViewModel?.login(id, password)
    }
}
