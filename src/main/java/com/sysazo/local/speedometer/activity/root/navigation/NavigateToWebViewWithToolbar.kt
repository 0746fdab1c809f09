/*
 * Navigates to the web view for a URL with the toolbar segment fixed to true and no query string,
 * so "abc" gives WEB_VIEW/abc/true.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import androidx.navigation.NavHostController

internal class NavigateToWebViewWithToolbar(
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(encodedUrl: String) {
        navController.runCatchNavigate("${Destination.WEB_VIEW}/$encodedUrl/true")
    }
}
