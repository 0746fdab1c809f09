/*
 * Composable content for an animated-visibility block that draws SpeedLimitWidget from the
 * position data held at construction.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerPositionDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedLimitWidget

internal class SpeedometerSpeedLimitVisibility(
    private val positionDisplayData: SpeedometerPositionDisplayData,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // speedLimit is read on every composition of this content, so it shows whatever value the
        // stored data object holds then.
        SpeedLimitWidget(
            speedLimit = positionDisplayData.speedLimit,
        )
    }
}
