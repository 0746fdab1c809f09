/*
 * Returns the Int from the held pager state's j() each time it is invoked.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import K.L_2

internal class SkinPagerIndexProvider(
    private val skinPagerState: L_2
) : () -> Int {
    override fun invoke(): Int = skinPagerState.j()
}
