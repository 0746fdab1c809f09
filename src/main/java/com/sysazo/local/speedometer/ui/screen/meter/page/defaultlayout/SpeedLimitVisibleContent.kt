/*
 * Three-argument content lambda that ignores its scope and changed values and renders
 * SpeedLimitWidget with the stored data's speedLimit, passing the composer through with fixed
 * null, 0 and 1 arguments.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import W.m_2
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerPositionDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedLimitWidget
import y.x_2

internal class SpeedLimitVisibleContent(private val positionDisplayData: SpeedometerPositionDisplayData) : Function3<x_2, m_2?, Int, Unit> {
    override fun invoke(scope: x_2, composer: m_2?, changed: Int) {
        SpeedLimitWidget(null, positionDisplayData.speedLimit, composer, 0, 1)
    }
}
