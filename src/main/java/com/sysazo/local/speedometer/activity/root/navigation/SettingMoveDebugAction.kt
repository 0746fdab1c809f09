package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import s2.E_2

internal class SettingMoveDebugAction(private val navController: E_2,) {
    operator fun invoke() {
        // This route string matches moveDebug in SettingScreenContent. Keep them identical.
        navController.runCatchNavigate("DEBUG")
    }
}
