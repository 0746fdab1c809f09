/*
 * Builds the sheet modifier from swipeable and sheetPeekHeight, attaches a height listener and a
 * top padding of sheetPaddingTop, then passes it with shape, colors and elevation to T.V_2.h. The
 * listener object is kept across invocations through the K()/h0 slot. A new SheetBodyContent
 * wrapping sheetContent is made on each call and passed through r_2.e under a constant key.
 */
package com.sysazo.local.speedometer.ui.common

import G.A_2
import G0.y_2
import W.e0_2
import W.l_2
import W.m_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.ui.layout.a_2
import e0.r_2
import j0.q_2
import q0.M_2

/** ボトムシートの Surface。配置時の高さを bottomSheetHeight に反映する。 */
internal class SheetPanel(
    private val swipeable: q_2,
    private val sheetPeekHeight: Float,
    private val sheetPaddingTop: Float,
    private val sheetShape: M_2,
    private val sheetBackgroundColor: Long,
    private val sheetContentColor: Long,
    private val sheetElevation: Float,
    private val bottomSheetHeight: e0_2,
    private val sheetContent: (A_2, m_2, Int) -> Unit,
) : (m_2?, Int) -> Unit {
    override fun invoke(
        composer: m_2?,
        changed: Int,
    ) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as W.q_2
            if (composerImpl.z()) {
                composerImpl.Q()
                return
            }
        }
        val sheetModifier = c_2.f(c_2.c(swipeable, 1.0f), sheetPeekHeight)
        val composerImpl = composer as W.q_2
        composerImpl.W(-2120750011)
        val heightState = bottomSheetHeight
        // When K() returns l_2.a, a SheetHeightListener is created and stored with h0; any other
        // value is reused as it is. The unchecked cast below therefore relies on that slot holding
        // a function of y_2.
        var heightListener: Any? = composerImpl.K()
        if (heightListener === l_2.a) {
            heightListener = SheetHeightListener(heightState)
            composerImpl.h0(heightListener)
        }
        @Suppress("UNCHECKED_CAST")
        val listener = heightListener as (y_2) -> Unit
        composerImpl.p(false)

        T.V_2.h(
            androidx.compose.foundation.layout.a_2.k(
                a_2.d(sheetModifier, listener),
                0.0f,
                sheetPaddingTop,
                0.0f,
                0.0f,
                13,
            ),
            sheetShape,
            sheetBackgroundColor,
            sheetContentColor,
            null,
            sheetElevation,
            r_2.e(
                -359152739,
                SheetBodyContent(sheetContent),
                composerImpl,
            ),
            composerImpl,
            1572864,
            16,
        )
    }
}
