/*
 * When invoked, links the reference's start to maxSpeedWidget's start and its top to timeWidget's
 * top, then sets the width using OnLinkState.DEFAULT and 1. The end and bottom get no links here.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import constraint.CarType2
import constraint.ConstrainedLayoutReference
import constraint.OnLinkState
import dimension.LinkAnchor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class TimeWidgetConstraints(
    private val maxSpeedWidget: ConstrainedLayoutReference,
    private val timeWidget: ConstrainedLayoutReference,
) : Lambda<Unit>(1), Function1<CarType2, Unit> {
    override fun invoke(scope: CarType2) {
        scope.apply {
            start.linkTo(
                anchor = maxSpeedWidget.start,
            )
            top.linkTo(
                anchor = timeWidget.top,
            )
            width = LinkAnchor(OnLinkState.DEFAULT, 1)
        }
    }
}
