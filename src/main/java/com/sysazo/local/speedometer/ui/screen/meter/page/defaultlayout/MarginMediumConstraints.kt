/*
 * Spans the whole parent: all four edges link to the parent's matching edges, and then width and
 * height are both set to the same LinkAnchor value.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import constraint.CarType2
import constraint.OnLinkState
import dimension.LinkAnchor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class MarginMediumConstraints(
    private val marginMedium: Float,
) : Lambda<Unit>(1), Function1<CarType2, Unit> {
    override fun invoke(scope: CarType2) {
        scope.apply {
            // Only the start edge carries a margin. With a marginMedium of 16f, the start is inset
            // by 16, while the top, end and bottom sit flush on the parent.
            start.linkTo(
                anchor = parent.start,
                margin = marginMedium,
            )
            top.linkTo(
                anchor = parent.top,
            )
            end.linkTo(
                anchor = parent.end,
            )
            bottom.linkTo(
                anchor = parent.bottom,
            )
            width = LinkAnchor(OnLinkState.DEFAULT, 1)
            height = LinkAnchor(OnLinkState.DEFAULT, 1)
        }
    }
}
