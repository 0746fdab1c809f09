/*
 * Forwards bottomSheetHeight and a value taken from coordinates.o() to
 * HalfExpandableBottomSheetScaffoldLambda1.invokeLambda3 on every invocation.
 */
package com.sysazo.local.speedometer.ui.common

import G0.y_2
import W.e0_2

internal class SheetHeightListener(
    private val bottomSheetHeight: e0_2,
) : (y_2) -> Unit {
    override fun invoke(coordinates: y_2) {
        // サイズの下位 32 ビットを高さとして渡す
        HalfExpandableBottomSheetScaffoldLambda1.invokeLambda3(
            bottomSheetHeight,
            (coordinates.o() and 0xFFFFFFFFL).toInt(),
        )
    }
}
