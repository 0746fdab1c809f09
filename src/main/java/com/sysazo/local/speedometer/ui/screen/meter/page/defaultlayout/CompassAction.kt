/*
 * Adapts onClickCompass to a () -> Unit object that calls it directly.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

private class CompassAction(private val onClickCompass: () -> Unit) : () -> Unit {
    override fun invoke() = onClickCompass()
}
