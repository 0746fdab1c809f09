package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import s2.E_2

internal class SettingMoveSetMeterColorAction(private val navController: E_2,) {
    operator fun invoke() {
        // This route string matches moveSetMeterColor in SettingScreenContent. Keep them
        // identical.
        navController.runCatchNavigate("SETTING_METER_COLOR")
    }
}
