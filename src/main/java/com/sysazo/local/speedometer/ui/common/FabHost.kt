/*
 * Emits one layout node that holds an optional floatingActionButton composable. After the
 * changed-bit check, invoke runs a fixed sequence: a0(), then k(factory) when S is set or k0()
 * otherwise, then x_2.l with the measure policy, local map and modifier against the matching j_2
 * members. SheetBodyContent, SheetSurfaceContent and SnackbarHostSlot repeat this sequence with
 * other policies and children.
 */
package com.sysazo.local.speedometer.ui.common

import G.p_2
import I0.j_2
import W.m_2
import W.q_2
import W.x_2
import j0.a_2
import j0.c_2
import j0.n_2
import app.jaltator.e_2

/** floatingActionButton を Box で包む lambda。 */
internal class FabHost(
    private val floatingActionButton: ((m_2, Int) -> Unit)?,
) : (m_2?, Int) -> Unit {
    override fun invoke(
        composer: m_2?,
        changed: Int,
    ) {
        // invoke calls Q() and stops only when the masked bits equal 2 and z() returns true.
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as q_2
            if (composerImpl.z()) {
                composerImpl.Q()
                return
            }
        }
        val fab = floatingActionButton
        val modifierCompanion = n_2.c
        val measurePolicy = p_2.d(c_2.a, false)
        val compositeKeyHash = x_2.g(composer)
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
        x_2.l(composer, measurePolicy, j_2.f)
        x_2.l(composer, localMap, j_2.e)
        val setCompositeKeyHash = j_2.h
        if (composerImpl.S ||
            composerImpl.K() != compositeKeyHash
        ) {
            e_2.o(
                compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash,
            )
        }
        x_2.l(composer, modifier, j_2.c)
        // W with its constant key and the p(false) below bracket the null-checked call, and the
        // final p(true) follows the a0() above.
        composerImpl.W(1091394432)
        if (fab != null) {
            fab.invoke(composerImpl, 0)
        }
        composerImpl.p(false)
        composerImpl.p(true)
    }
}
