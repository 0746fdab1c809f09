/*
 * Builds a web-view route that carries an encoded target URL and title, then navigates to it.
 */
package com.sysazo.local.speedometer.deviceaction.actionitem

import android.net.Uri
import com.sysazo.local.speedometer.activity.root.navigation.Destination
import com.sysazo.local.speedometer.deviceaction.DeviceActionParameter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class WebViewDeviceActionItem(
    private val actionUri: Uri,
    private val requestNavigate: (String) -> Unit
) : DeviceActionItem() {
    override fun execAction() {
        val url = actionUri.getQueryParameter(DeviceActionParameter.URL.parameter) ?: ""
        // Uri.encode escapes the title so that spaces or "&" cannot break the route's query
        // string.
        val title = Uri.encode(actionUri.getQueryParameter(DeviceActionParameter.TITLE.parameter) ?: "")

        val encodeUrl = try {
            URLEncoder.encode(url, StandardCharsets.UTF_8.toString()) ?: ""
        } catch (e: UnsupportedEncodingException) {
            ""
        }

        requestNavigate("${Destination.WEB_VIEW}/${encodeUrl}/true?title=${title}")
    }
}
