/*
 * Places the reference between the parent and otherWidgetGroup. The top and bottom link to the
 * parent, with meterPaddingBottom kept above the bottom edge, and the start links to the parent's
 * start inset by marginLarge. The end links to otherWidgetGroup's start, and no width or height is
 * set.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import constraint.CarType2
import constraint.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class MeterConstraints(
    private val meterPaddingBottom: Float,
    private val marginLarge: Float,
    private val otherWidgetGroup: ConstrainedLayoutReference,
) : Lambda<Unit>(1), Function1<CarType2, Unit> {
    override fun invoke(scope: CarType2) {
        scope.apply {
            top.linkTo(
                anchor = parent.top,
            )
            bottom.linkTo(
                anchor = parent.bottom,
                margin = meterPaddingBottom,
            )
            start.linkTo(
                anchor = parent.start,
                margin = marginLarge,
            )
            end.linkTo(
                anchor = otherWidgetGroup.start,
            )
        }
    }
}
