/*
 * Emits one layout node whose measure policy comes from x_2.a with k.b and c_2.m, then runs
 * sheetContent inside it with B_2.a as receiver and 6 as its changed value. It uses the same
 * early-return check and node sequence as FabHost. Unlike FabHost, the child call is unconditional
 * and has no W/p(false) pair around it.
 */
package com.sysazo.local.speedometer.ui.common

import G.A_2
import G.B_2
import G.k
import G.x_2
import I0.j_2
import W.m_2
import W.q_2
import j0.a_2
import j0.c_2
import j0.n_2
import app.jaltator.e_2

internal class SheetBodyContent(
    private val sheetContent: (A_2, m_2, Int) -> Unit,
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
        val content = sheetContent
        val modifierCompanion = n_2.c
        val measurePolicy = x_2.a(
            k.b, c_2.m, composer, 0,
        )
        // x_2 is qualified with W here because G.x_2 is imported under the same simple name and
        // supplies the measure policy above.
        val compositeKeyHash = W.x_2.g(composer)
        val composerImpl = composer as q_2
        val localMap = composerImpl.l()
        val modifier = a_2.d(composer, modifierCompanion)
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
        content.invoke(B_2.a, composerImpl, 6)
        composerImpl.p(true)
    }
}
