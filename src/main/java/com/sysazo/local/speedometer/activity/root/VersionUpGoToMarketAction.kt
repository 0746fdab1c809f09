/*
 * Starts the store intent built by Product.SPEED_METER, then closes the version-up popup; with a
 * null activity only the popup closes.
 */
package com.sysazo.local.speedometer.activity.root

import com.sysazo.local.data.Product

private class VersionUpGoToMarketAction(
    private val activity: RootActivity?,
    private val rootViewModel: RootViewModel
) : () -> Unit {
    override fun invoke() {
        activity?.startActivity(Product.SPEED_METER.createGoToMarketIntent())
        rootViewModel.onCloseVersionUpPopupDialog()
    }
}
