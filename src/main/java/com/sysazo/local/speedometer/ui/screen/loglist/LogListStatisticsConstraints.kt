/*
 * This constraint block links all four edges to the parent and lets the width and height fill the
 * space those links allow.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal val LogListStatisticsConstraints: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    top.linkTo(parent.top)
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
    width = Dimension.fillToConstraints
    height = Dimension.fillToConstraints
}
