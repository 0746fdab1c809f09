/*
 * A single stateless instance serves every use of this constraint block. When invoked, it links
 * the top to the parent's top and centres the reference horizontally on the parent.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import constraint.CarType2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private object ChainConstraints : Lambda<Unit>(1), Function1<CarType2, Unit> {
    override fun invoke(scope: CarType2) {
        scope.apply {
            top.linkTo(
                anchor = parent.top,
            )
            centerHorizontallyTo(parent)
        }
    }
}
