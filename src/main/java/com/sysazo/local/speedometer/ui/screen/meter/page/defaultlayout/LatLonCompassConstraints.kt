/*
 * Aligns the reference against two others: its top links to latLonWidget's top and its end links
 * to compassWidget's end, both without margin. It sets no start, bottom, width or height.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import constraint.CarType2
import constraint.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class LatLonCompassConstraints(
    private val latLonWidget: ConstrainedLayoutReference,
    private val compassWidget: ConstrainedLayoutReference,
) : Lambda<Unit>(1), Function1<CarType2, Unit> {
    override fun invoke(scope: CarType2) {
        scope.apply {
            top.linkTo(
                anchor = latLonWidget.top,
            )
            end.linkTo(
                anchor = compassWidget.end,
            )
        }
    }
}
