/*
 * Lazily builds a native selector that maps three road width categories to stroke painters
 * provided by a subclass. It then forwards the preparation, unload and destroy lifecycle calls to
 * each painter it created. The native handle and painter list are created together on the first
 * getNativeInternal call, and destroyInternal clears both, so a later getNativeInternal builds
 * them again.
 */
package com.sysazo.components.map3.render.ndk.gl.route

import app.render.gl.GraphicContext

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter

abstract class NTNvRs6RoadWidthPaintSelector {

    private var mInstance: Long = 0

    /**
     * Holds only painters that were actually registered with the native selector, in category
     * order.
     */
    private val mPainterList: MutableList<INTNvGLStrokePainter> = mutableListOf()

    @JvmName("onLoadInternal")
    internal fun onLoadInternal() {
        // This method calls onUnload on every painter, not a load method.
        mPainterList.forEach { painter -> painter.onUnload() }
    }

    @JvmName("destroyInternal")
    internal fun destroyInternal(graphicContext: GraphicContext?) {
        mPainterList.forEach { painter -> painter.destroy(graphicContext) }
        mPainterList.clear()
        ndkDestroy(mInstance)
        mInstance = 0
    }

    @JvmName("preRenderPainterInternal")
    internal fun preRenderPainterInternal(graphicContext: GraphicContext?) {
        mPainterList.forEach { painter -> painter.preRender(graphicContext) }
    }

    @JvmName("getNativeInternal")
    internal fun getNativeInternal(): Long {
        // A zero handle means not yet created or already destroyed. In either case the selector
        // and all three painter slots are built afresh.
        if (mInstance == 0L) {
            mInstance = ndkCreate()
            createPainter(NTRs6RoadWidthType.TOO_NARROW)
            createPainter(NTRs6RoadWidthType.NARROW)
            createPainter(NTRs6RoadWidthType.BROAD)
        }
        return mInstance
    }

    /**
     * Returning null leaves that width category without a painter. No native painter is set and
     * nothing is added to the list.
     */
    abstract fun onCreatePainter(type: NTRs6RoadWidthType): INTNvGLStrokePainter?

    private fun createPainter(type: NTRs6RoadWidthType) {
        val painter = onCreatePainter(type)
        if (painter != null) {
            // The category sent to the native side is the enum value, 1, 2 or 3, not the ordinal.
            ndkSetPainter(mInstance, type.value, painter.getNative())
            mPainterList.add(painter)
        }
    }

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(inst: Long): Boolean

    private external fun ndkSetPainter(inst: Long, category: Int, painter: Long): Boolean

    enum class NTRs6RoadWidthType (internal val value: Int) {
        TOO_NARROW(1),
        NARROW(2),
        BROAD(3),
    }
}
