/*
 * Works like CollapseMapClick but is a separate class: each invoke calls the held
 * onClickCollapseMap and does nothing else.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class CollapseMapClickSecond(
    private val onClickCollapseMap: () -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onClickCollapseMap()
    }
}
