/*
 * Builds a web-view route from four values and navigates there with runCatchNavigate.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import androidx.navigation.NavHostController

internal class NavigateToWebViewWithFlags(
    private val navController: NavHostController,
) : (String, String, Boolean, Boolean) -> Unit {
    override fun invoke(
        encodedUrl: String,
        title: String,
        isShowToolbar: Boolean,
        isForceRejectAdBanner: Boolean,
    ) {
        // URL and toolbar flag are path segments, and title and ad flag are query parameters:
        // ("abc", "Help", false, true) gives
        // WEB_VIEW/abc/false?title=Help&isForceRejectAdBanner=true.
        navController.runCatchNavigate("${Destination.WEB_VIEW}/$encodedUrl/$isShowToolbar?title=$title&isForceRejectAdBanner=$isForceRejectAdBanner")
    }
}
