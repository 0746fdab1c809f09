/*
 * A no-argument callback that does nothing when invoked and returns Unit.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

private object ColorPickerModalEmptyClick : () -> Unit {
    override fun invoke() = Unit
}
