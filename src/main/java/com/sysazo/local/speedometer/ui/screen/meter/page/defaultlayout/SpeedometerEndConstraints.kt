/*
 * Places the reference beside speedometerWidget. Its top and bottom match speedometerWidget's
 * edges and its start links to speedometerWidget's end. Its end links to the parent's end inset by
 * marginXLarge, so the span runs from the speedometer to the parent's end.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import constraint.CarType2
import constraint.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class SpeedometerEndConstraints(
    private val speedometerWidget: ConstrainedLayoutReference,
    private val marginXLarge: Float,
) : Lambda<Unit>(1), Function1<CarType2, Unit> {
    override fun invoke(scope: CarType2) {
        scope.apply {
            top.linkTo(
                anchor = speedometerWidget.top,
            )
            bottom.linkTo(
                anchor = speedometerWidget.bottom,
            )
            start.linkTo(
                anchor = speedometerWidget.end,
            )
            end.linkTo(
                anchor = parent.end,
                margin = marginXLarge,
            )
        }
    }
}
