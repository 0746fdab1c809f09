/*
 * Emits one layout node with the same measure policy and node sequence as FabHost, and calls
 * snackbarHost inside it with the scaffold state's snackbarHostState. Unlike FabHost, the child is
 * required, so there is no null branch and no W/p(false) pair. The early return through Q()
 * applies under the same changed-bit check.
 */
package com.sysazo.local.speedometer.ui.common

import G.p_2
import I0.j_2
import T.j2_2
import W.m_2
import W.q_2
import W.x_2
import j0.a_2
import j0.c_2
import j0.n_2
import app.jaltator.e_2

/** snackbarHost を Box で包み、state の snackbarHostState を渡す lambda。 */
internal class SnackbarHostSlot(
    private val snackbarHost: (j2_2, m_2, Int) -> Unit,
    private val scaffoldState: HalfExpandableBottomSheetScaffoldState,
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
        val host = snackbarHost
        val state = scaffoldState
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
        // snackbarHostState is read from scaffoldState on every invocation rather than captured
        // when this object is built, and the child gets 0 as its changed value.
        host.invoke(state.snackbarHostState, composerImpl, 0)
        composerImpl.p(true)
    }
}
