/*
 * Wraps a pause callback as a function object, passing the paused flag through unchanged.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

internal class SpeedometerPauseToggle(
    private val onClickPause: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(paused: Boolean) {
        onClickPause(paused)
    }
}
