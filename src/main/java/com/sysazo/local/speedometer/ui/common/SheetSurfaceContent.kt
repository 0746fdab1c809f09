/*
 * Emits one layout node using the measure policy from x_2.a with k.b and j0.c_2.m and the
 * foundation layout modifier c_2.c, then places an optional topBar followed by content. It shares
 * the skip check and node sequence of FabHost. content always runs, after the W/p(false) pair that
 * surrounds topBar.
 */
package com.sysazo.local.speedometer.ui.common

import G.V_2
import G.W_2
import G.k
import G.x_2
import I0.j_2
import W.m_2
import W.q_2
import j0.a_2
import app.jaltator.e_2

internal class SheetSurfaceContent(
    private val topBar: ((m_2, Int) -> Unit)?,
    private val content: (V_2, m_2, Int) -> Unit,
    private val sheetPeekHeight: Float,
) : (m_2?, Int) -> Unit {
    override fun invoke(
        composer: m_2?,
        changed: Int,
    ) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as q_2
            if (composerImpl.z()) {
                composerImpl.Q()
                return
            }
        }
        val fillModifier = androidx.compose.foundation.layout.c_2.c
        val measurePolicy = x_2.a(
            k.b, j0.c_2.m, composer, 0,
        )
        val compositeKeyHash = W.x_2.g(composer)
        val composerImpl = composer as q_2
        val localMap = composerImpl.l()
        val modifier = a_2.d(composer, fillModifier)
        val factory = j_2.b
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(factory)
        } else {
            composerImpl.k0()
        }
        W.x_2.l(composer, measurePolicy, j_2.f)
        W.x_2.l(composer, localMap, j_2.e)
        val setCompositeKeyHash = j_2.h
        if (composerImpl.S ||
            composerImpl.K() != compositeKeyHash
        ) {
            e_2.o(
                compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash,
            )
        }
        W.x_2.l(composer, modifier, j_2.c)
        composerImpl.W(955005695)
        // A null topBar still emits the W/p(false) pair, with nothing between them.
        if (topBar != null) {
            topBar.invoke(composerImpl, 0)
        }
        composerImpl.p(false)
        // content receives a W_2 whose only non-zero argument is the fourth, sheetPeekHeight; a
        // peek height of 56f yields W_2(0f, 0f, 0f, 56f).
        content(
            W_2(
                0f,
                0f,
                0f,
                sheetPeekHeight,
            ),
            composerImpl,
            0,
        )
        composerImpl.p(true)
    }
}
