/*
 * Places a ConstraintLayout child on the average-speed widget's row, top-aligned with it, filling
 * the horizontal span between that widget's end and the distance widget's start.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SpeedometerAverageDistanceConstraints(
    private val averageSpeedWidget: ConstrainedLayoutReference,
    private val distanceWidget: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(averageSpeedWidget.end)
        ref.top.linkTo(averageSpeedWidget.top)
        ref.end.linkTo(distanceWidget.start)
        // Width comes from the two linked edges rather than from content.
        ref.width = Dimension.fillToConstraints
    }
}
