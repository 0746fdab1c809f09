/*
 * Builds a web view route with encodedUrl and canGoBack as path segments and title as a query
 * parameter, such as "<WEB_VIEW>/abc/true?title=Help".
 */
package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import s2.E_2

internal class SettingMoveWebViewAction(private val navController: E_2,) {
    operator fun invoke(encodedUrl: String, title: String, canGoBack: Boolean,) {
        navController.runCatchNavigate(route = "${Destination.WEB_VIEW}/$encodedUrl/$canGoBack?title=$title",)
    }
}
