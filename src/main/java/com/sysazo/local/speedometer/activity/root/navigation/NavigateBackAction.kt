package com.sysazo.local.speedometer.activity.root.navigation

import s2.E_2

internal class NavigateBackAction(
    private val navController: E_2,
) : () -> Unit {
    override fun invoke() {
        // The body is identical to NavigateBackFromWebView, so a change here does not carry over.
        navController.k()
    }
}
