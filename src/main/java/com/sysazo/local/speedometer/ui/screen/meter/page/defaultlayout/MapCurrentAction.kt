/*
 * Wraps onClickMapCurrent so that invoking this object runs it once per call.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

private class MapCurrentAction(private val onClickMapCurrent: () -> Unit) : () -> Unit {
    override fun invoke() = onClickMapCurrent()
}
