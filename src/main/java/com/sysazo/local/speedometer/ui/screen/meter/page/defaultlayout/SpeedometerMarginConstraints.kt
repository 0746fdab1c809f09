/*
 * Anchors the reference at speedometerWidget's start-bottom corner. The start is inset by
 * marginMedium from speedometerWidget's start, and the bottom is tied to speedometerWidget's
 * bottom using the negated margin.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import constraint.CarType2
import constraint.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class SpeedometerMarginConstraints(
    private val speedometerWidget: ConstrainedLayoutReference,
    private val marginMedium: Float,
) : Lambda<Unit>(1), Function1<CarType2, Unit> {
    override fun invoke(scope: CarType2) {
        scope.apply {
            // The bottom margin takes the opposite sign of the start margin. For example, a
            // marginMedium of 12f gives the start link 12f and the bottom link -12f.
            val marginBottom = -marginMedium
            start.linkTo(
                anchor = speedometerWidget.start,
                margin = marginMedium,
            )
            bottom.linkTo(
                anchor = speedometerWidget.bottom,
                margin = marginBottom,
            )
        }
    }
}
