/*
 * Forwards invoke straight to onClickExpandMap and holds no other state.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

private class ExpandMapAction(private val onClickExpandMap: () -> Unit) : () -> Unit {
    override fun invoke() = onClickExpandMap()
}
