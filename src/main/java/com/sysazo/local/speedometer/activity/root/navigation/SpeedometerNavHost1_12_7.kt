package com.sysazo.local.speedometer.activity.root.navigation

import com.sysazo.local.speedometer.ext.runCatchNavigate
import s2.E_2

internal class SpeedometerNavHost1_12_7(private val navController: E_2,) {
    operator fun invoke() {
        // This route string matches moveSetMeterColor in SpeedometerNavHost1_12. Keep them
        // identical.
        navController.runCatchNavigate("SETTING_METER_COLOR")
    }
}
