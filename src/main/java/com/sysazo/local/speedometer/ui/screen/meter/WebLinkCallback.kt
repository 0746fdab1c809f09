/*
 * Adapts a one-argument encoded-URL callback to onClickWebLink, always passing an empty title,
 * false, then true.
 */
package com.sysazo.local.speedometer.ui.screen.meter

internal class WebLinkCallback(
    private val onClickWebLink: (String, String, Boolean, Boolean) -> Unit
) : Function1<String, Unit> {
    override fun invoke(encodedUrl: String) {
        this.onClickWebLink.invoke(encodedUrl, "", false, true)
    }
}
