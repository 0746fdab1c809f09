/*
 * Wraps a callback so that invoking this object simply runs onClickCollapseMap.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

private class CollapseMapButtonAction(private val onClickCollapseMap: () -> Unit) : () -> Unit {
    override fun invoke() = onClickCollapseMap()
}
