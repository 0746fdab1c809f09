/*
 * Forwards each invoke call unchanged to onClickCollapseMap and adds no logic of its own.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

private class CollapseMapFooterAction(private val onClickCollapseMap: () -> Unit) : () -> Unit {
    override fun invoke() = onClickCollapseMap()
}
