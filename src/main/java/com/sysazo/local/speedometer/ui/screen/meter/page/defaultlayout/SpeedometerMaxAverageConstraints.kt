/*
 * Anchors a ConstraintLayout child right of the max-speed widget and stretches it to the parent's
 * end edge.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SpeedometerMaxAverageConstraints(
    private val maxSpeedWidget: ConstrainedLayoutReference,
    private val averageSpeedWidget: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(maxSpeedWidget.end)
        // The top edge follows the average-speed widget, not the max-speed widget it sits beside.
        ref.top.linkTo(averageSpeedWidget.top)
        ref.end.linkTo(ref.parent.end)
        ref.width = Dimension.fillToConstraints
    }
}
