/*
 * Constrains a ConstraintLayout child's start and top to the speedometer widget's start and top,
 * inset by marginLarge and marginMedium. With no end, bottom or width set, its size comes from its
 * content.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SpeedometerSpeedometerConstraints(
    private val speedometerWidget: ConstrainedLayoutReference,
    private val marginLarge: Dp,
    private val marginMedium: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(
            speedometerWidget.start,
            marginLarge,
        )
        ref.top.linkTo(
            speedometerWidget.top,
            marginMedium,
        )
    }
}
