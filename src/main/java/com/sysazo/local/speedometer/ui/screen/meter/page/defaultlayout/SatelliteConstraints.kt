/*
 * Links d to latLonWidget.b with no margin and links g to latLonWidget.c using
 * satelliteMarginBottom.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2

/**
 * 左端を緯度経度のウィジェットと揃え、緯度経度のウィジェットの上に余白を空けて配置する制約を設定します。
 */
private class SatelliteConstraints(
    private val latLonWidget: i_2,
    private val satelliteMarginBottom: Float,
) : (h_2) -> Unit {
    override fun invoke(constrainAs: h_2) {
        a_2.p(constrainAs.d, latLonWidget.b, 0.0f, 6)
        // The margin comes from the constructor, so a given instance applies the same value on
        // every call.
        b_2.x(constrainAs.g, latLonWidget.c, satelliteMarginBottom, 4)
    }
}
