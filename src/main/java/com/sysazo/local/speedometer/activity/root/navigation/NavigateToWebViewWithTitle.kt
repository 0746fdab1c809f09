/*
 * Builds a web-view route with the URL and toolbar flag as path segments and the title as the only
 * query parameter, then navigates through runCatchNavigate.
 */
package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import androidx.navigation.NavHostController

internal class NavigateToWebViewWithTitle(
    private val navController: NavHostController,
) : (String, String, Boolean) -> Unit {
    override fun invoke(
        encodedUrl: String,
        title: String,
        isShowToolbar: Boolean,
    ) {
        // For example, ("abc", "Help", true) yields WEB_VIEW/abc/true?title=Help.
        navController.runCatchNavigate("${Destination.WEB_VIEW}/$encodedUrl/$isShowToolbar?title=$title")
    }
}
