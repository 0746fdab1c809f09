/*
 * Centres a ConstraintLayout child horizontally in the parent and vertically between the given
 * group's bottom and the parent's bottom, since both vertical edges are linked.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SpeedometerOtherGroupConstraints(
    private val otherWidgetGroup: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(groupRef: ConstrainScope) {
        groupRef.centerHorizontallyTo(groupRef.parent)
        groupRef.top.linkTo(otherWidgetGroup.bottom)
        groupRef.bottom.linkTo(groupRef.parent.bottom)
    }
}
