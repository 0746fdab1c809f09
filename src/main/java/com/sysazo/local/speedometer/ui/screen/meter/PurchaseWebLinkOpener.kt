package com.sysazo.local.speedometer.ui.screen.meter

internal class PurchaseWebLinkOpener(
    private val onClickWebLink: (url:String, skinId:String, isAttachSkinInfo:Boolean, isAttachDetectionId:Boolean) -> Unit
) : (String) -> Unit {
    override fun invoke(encodedUrl: String) {
        // Passes no skin id and no skin info, but always attaches the detection id.
        onClickWebLink(encodedUrl, "", false, true)
    }
}
