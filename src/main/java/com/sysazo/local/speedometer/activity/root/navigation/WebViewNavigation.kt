/*
 * Turns a web link click into a WEB_VIEW route with query parameters and navigates there through
 * runCatchNavigate.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import androidx.navigation.NavHostController
import android.net.Uri

internal class WebViewNavigation(
    private val navController: NavHostController
) : Function4<String, String, Boolean, Boolean, Unit> {
    override fun invoke(
        encodedUrl: String,
        title: String,
        pathFlag: Boolean,
        isForceRejectAdBanner: Boolean
    ) {
        // Only title passes through Uri.encode; encodedUrl goes in as given. For example, title "A
        // B", pathFlag true and false give .../true?title=A%20B&isForceRejectAdBanner=false.
        navController.runCatchNavigate(
            "${Destination.WEB_VIEW}/$encodedUrl/$pathFlag?title=${Uri.encode(title)}&isForceRejectAdBanner=$isForceRejectAdBanner"
        )
    }
}
