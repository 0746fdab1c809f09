/*
 * Forwards each Boolean it receives unchanged to the stored onClickPause lambda.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

internal class PauseToggleHandler(
    private val onClickPause: (Boolean) -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(v: Boolean) {
        onClickPause(v)
    }
}
