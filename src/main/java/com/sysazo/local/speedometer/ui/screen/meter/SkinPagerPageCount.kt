/*
 * A function object whose every call returns the constant page count, three.
 */
package com.sysazo.local.speedometer.ui.screen.meter

internal object SkinPagerPageCount : () -> Int {
    private const val PAGE_COUNT: Int = 3

    override fun invoke(): Int = PAGE_COUNT
}
