/*
 * Opens the fixed Hudway Glass URL in a browser; when activity is null, the ?. call skips it and
 * the click does nothing.
 */
package com.sysazo.local.speedometer.ui.screen.setting

import androidx.activity.ComponentActivity
import com.sysazo.local.common.url.FixedUrls
import com.sysazo.local.speedometer.ext.startOpenBrowser

/**
 * Hudway Glassサイトを開く
 */
private class OpenHudwayGlassSite(private val activity: ComponentActivity?) : () -> Unit {
    override fun invoke() {
        activity?.startOpenBrowser(FixedUrls.HUDWAY_GLASS.url)
    }
}
