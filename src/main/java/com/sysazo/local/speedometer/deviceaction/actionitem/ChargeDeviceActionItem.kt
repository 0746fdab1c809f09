/*
 * Reads purchase details from the action URI's query string and hands them to the root activity's
 * billing view model to start a charge.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

import android.app.Activity
import android.net.Uri
import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.deviceaction.DeviceActionParameter

class ChargeDeviceActionItem(
    private val actionUri: Uri,
    private val activity: Activity?
) : DeviceActionItem() {
    /**
     * A missing query parameter arrives as null and is passed on unchanged. Nothing happens if
     * activity is null or not a RootActivity, or if its billingViewModel is null.
     */
    override fun execAction() {
        val target = actionUri.getQueryParameter(DeviceActionParameter.ID.parameter)
        val oldSku = actionUri.getQueryParameter(DeviceActionParameter.OLD_SKU.parameter)
        val replaceSkusProrationMode =
            actionUri.getQueryParameter(DeviceActionParameter.REPLACE_SKUS_PRORATION_MODE.parameter)
        val purchaseParams =
            actionUri.getQueryParameter(DeviceActionParameter.PURCHASE_PARAMS.parameter)
        val dest = actionUri.getQueryParameter(DeviceActionParameter.DEST.parameter)
        (activity as? RootActivity)?.billingViewModel?.charge(
            target,
            oldSku,
            replaceSkusProrationMode,
            purchaseParams,
            dest
        )
    }
}
