/*
 * Passes the body colors to T.V_2.h with no modifier or shape and zero elevation. It supplies
 * SheetSurfaceContent, wrapped by r_2.e under a constant key, as the content.
 */
package com.sysazo.local.speedometer.ui.common

import G.V_2
import W.m_2
import W.q_2
import e0.r_2

/** 本体側の Surface。背景色・コンテンツ色を与え、topBar と content を縦に並べる。 */
internal class SheetSurface(
    private val backgroundColor: Long,
    private val contentColor: Long,
    private val topBar: ((m_2, Int) -> Unit)?,
    private val content: (V_2, m_2, Int) -> Unit,
    private val sheetPeekHeight: Float,
) : (m_2?, Int) -> Unit {
    override fun invoke(composer: m_2?, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as q_2
            if (composerImpl.z()) {
                composerImpl.Q()
                return
            }
        }
        // topBar, content and sheetPeekHeight are not used here directly. They are forwarded
        // unchanged to a SheetSurfaceContent that is rebuilt on every invocation.
        T.V_2.h(
            null,
            null,
            backgroundColor,
            contentColor,
            null,
            0.0f,
            r_2.e(
                226989852,
                SheetSurfaceContent(topBar, content, sheetPeekHeight),
                composer,
            ),
            composer,
            1572864,
            51,
        )
    }
}
