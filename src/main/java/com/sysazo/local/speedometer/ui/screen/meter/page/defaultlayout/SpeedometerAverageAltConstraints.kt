/*
 * Places a ConstraintLayout child below the average-speed widget, start-aligned with it and offset
 * down by marginSmall, and stretches it rightward to the alt widget's start.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SpeedometerAverageAltConstraints(
    private val averageSpeedWidget: ConstrainedLayoutReference,
    private val marginSmall: Dp,
    private val altWidget: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(averageSpeedWidget.start)
        ref.top.linkTo(averageSpeedWidget.bottom, marginSmall)
        ref.end.linkTo(altWidget.start)
        // Width is the gap between the linked start and end anchors, not the content's size.
        ref.width = Dimension.fillToConstraints
    }
}
