/*
 * Builds the constraints for one layout reference. When invoked with a CarType2 scope, it links
 * the start to altWidget's end, the top to timeWidget's top and the end to the parent's end, all
 * without margins, then sets the width.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import constraint.CarType2
import constraint.ConstrainedLayoutReference
import constraint.OnLinkState
import dimension.LinkAnchor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class AltWidgetConstraints(
    private val altWidget: ConstrainedLayoutReference,
    private val timeWidget: ConstrainedLayoutReference,
) : Lambda<Unit>(1), Function1<CarType2, Unit> {
    override fun invoke(scope: CarType2) {
        scope.apply {
            start.linkTo(
                anchor = altWidget.end,
            )
            top.linkTo(
                anchor = timeWidget.top,
            )
            end.linkTo(
                anchor = parent.end,
            )
            width = LinkAnchor(OnLinkState.DEFAULT, 1)
        }
    }
}
