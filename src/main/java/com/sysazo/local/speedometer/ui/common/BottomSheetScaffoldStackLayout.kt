/*
 * Places the stored placeable at (0, 0), then measures every measurable after the first with one
 * constraint value derived from constraints, and places the first three results. Their vertical
 * positions follow bottomSheetOffset's value rounded to an Int, and their horizontal positions
 * follow placeable.c. The measurables list therefore needs at least four entries, or the indexing
 * below throws.
 */
package com.sysazo.local.speedometer.ui.common

import G0.Q_2
import G0.d0_2
import G0.e0_2
import W.d1_2
import f1.a_2
import kotlin.math.roundToInt

/** 先頭の placeable と、残りの measurable を測って配置する lambda。 */
internal class BottomSheetScaffoldStackLayout(
    private val placeable: e0_2,
    private val measurables: List<Q_2>,
    private val bottomSheetOffset: d1_2,
    private val floatingActionButtonPosition: Int,
    private val constraints: Long,
) : (d0_2) -> Unit {
    override fun invoke(receiver: d0_2) {
        d0_2.l(
            receiver,
            placeable,
            0,
            0,
        )
        val looseConstraints = a_2.a(constraints, 0, 0, 0, 0, 10)
        val fabPlaceable = measurables.drop(1)
            .map { it.G(looseConstraints) }
        val fab = fabPlaceable[0]
        val snackbar = fabPlaceable[1]
        val sheetHeader = fabPlaceable[2]
        val sheetOffset = (bottomSheetOffset.value as Number).toFloat().roundToInt()
        d0_2.l(
            receiver, fab,
            0,
            sheetOffset,
        )
        // Position 1 centres the snackbar: (1080 - 400) / 2 = 340. Any other value puts its right
        // edge FabEndSpacing, converted through g0, in from placeable.c.
        val snackbarX = if (floatingActionButtonPosition == 1) {
            (placeable.c - snackbar.c) / 2
        } else {
            placeable.c - snackbar.c - receiver.g0(FabEndSpacing)
        }
        // Subtracting half of snackbar.o centres it on the offset line: an offset of 1500 and an o
        // of 100 give 1450.
        d0_2.l(
            receiver, snackbar,
            snackbarX,
            sheetOffset - snackbar.o / 2,
        )
        d0_2.l(
            receiver, sheetHeader,
            (placeable.c - sheetHeader.c) / 2,
            placeable.o - sheetHeader.o,
        )
    }
}
