/*
 * Places the reference between three neighbours. The start links to the parent's start, the top
 * sits below compassWidget's bottom with an otherMeterMarginTop gap, and the end links to
 * maxSpeedWidget's start, so the horizontal span runs from the parent edge to maxSpeedWidget.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import constraint.CarType2
import constraint.ConstrainedLayoutReference
import constraint.OnLinkState
import dimension.LinkAnchor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class CompassMaxSpeedConstraints(
    private val compassWidget: ConstrainedLayoutReference,
    private val otherMeterMarginTop: Float,
    private val maxSpeedWidget: ConstrainedLayoutReference,
) : Lambda<Unit>(1), Function1<CarType2, Unit> {
    override fun invoke(scope: CarType2) {
        scope.apply {
            start.linkTo(
                anchor = parent.start,
            )
            // The gap is the raw Float the caller passes in, so an otherMeterMarginTop of 8f puts
            // the top 8 below compassWidget's bottom.
            top.linkTo(
                anchor = compassWidget.bottom,
                margin = otherMeterMarginTop,
            )
            end.linkTo(
                anchor = maxSpeedWidget.start,
            )
            width = LinkAnchor(OnLinkState.DEFAULT, 1)
        }
    }
}
