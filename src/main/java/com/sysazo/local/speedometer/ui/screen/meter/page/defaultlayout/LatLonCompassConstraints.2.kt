package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import X5.b_2
import a.a_2
import l1.h_2
import l1.i_2

/**
 * 緯度経度のウィジェットとコンパスのウィジェットを基準にした制約を設定します。
 * 上端は緯度経度のウィジェットと、右端はコンパスのウィジェットと揃える。
 *
 * @param latLonWidget 緯度経度のウィジェット
 * @param compassWidget コンパスのウィジェット
 */
private class LatLonCompassConstraints(
    private val latLonWidget: i_2,
    private val compassWidget: i_2,
) : (h_2) -> Unit {
    /**
     * Each call ties to a different widget, so this element follows latLonWidget and compassWidget
     * independently.
     */
    override fun invoke(constrainAs: h_2) {
        b_2.x(constrainAs.e, latLonWidget.c, 0.0f, 6)
        a_2.p(constrainAs.f, compassWidget.d, 0.0f, 6)
    }
}
