/*
 * An Int-to-Int function that returns its argument unchanged.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor

private object ColorPickerModalWidget2 : (Int) -> Int {
    override operator fun invoke(value: Int) = value
}
