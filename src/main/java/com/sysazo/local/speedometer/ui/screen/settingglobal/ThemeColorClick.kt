/*
 * Click handler that just calls the theme-colour callback it wraps.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal

internal class ThemeColorClick(private val onClickThemeColor: () -> Unit) : () -> Unit {
    override fun invoke() = onClickThemeColor()
}
