/*
 * Collects restore details from the action URI's query string and forwards them to the root
 * activity's billing view model.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

import android.app.Activity
import android.net.Uri
import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.deviceaction.DeviceActionParameter

class RestoreDeviceActionItem(
    private val actionUri: Uri,
    private val activity: Activity?
) : DeviceActionItem() {
    /**
     * Absent parameters are forwarded as null, and nothing runs unless activity is a RootActivity
     * whose billingViewModel is non-null.
     */
    override fun execAction() {
        val target = actionUri.getQueryParameter(DeviceActionParameter.ID.parameter)
        val purchaseParams =
            actionUri.getQueryParameter(DeviceActionParameter.PURCHASE_PARAMS.parameter)
        val dest =
            actionUri.getQueryParameter(DeviceActionParameter.DEST.parameter)

        (activity as? RootActivity)?.billingViewModel?.restore(
            target,
            purchaseParams,
            dest
        )
    }
}
