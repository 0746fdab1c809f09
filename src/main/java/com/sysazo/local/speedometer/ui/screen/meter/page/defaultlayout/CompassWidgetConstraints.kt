/*
 * Ties the reference to compassWidget's top-start corner. When invoked, it links the top to
 * compassWidget's top and the start to compassWidget's start, with no margins, so both share that
 * corner.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import constraint.CarType2
import constraint.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class CompassWidgetConstraints(
    private val compassWidget: ConstrainedLayoutReference,
) : Lambda<Unit>(1), Function1<CarType2, Unit> {
    override fun invoke(scope: CarType2) {
        scope.apply {
            top.linkTo(
                anchor = compassWidget.top,
            )
            start.linkTo(
                anchor = compassWidget.start,
            )
        }
    }
}
