/*
 * Holds six stroke painters: inner and outer painters for normal parking lines, for parking-stop
 * lines and for the focused state. Each painter is built from the matching inStyle or outStyle of
 * a NTParkingStopLineStyle. dispose destroys every non-null painter with the given GraphicContext
 * and clears each field. onUnload only forwards onUnload to the painters and leaves the references
 * in place.
 */
package com.sysazo.components.map3.render.manager.parkingstop.tool

import android.content.Context
import app.render.gl.GraphicContext
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter

class NTParkingStopPainterHolder(
    val context: Context
) {

    // 通常時のPainter
    var parkingInLinePainter: INTNvGLStrokePainter? = null
    var parkingOutLinePainter: INTNvGLStrokePainter? = null
    var parkingStopInLinePainter: INTNvGLStrokePainter? = null
    var parkingStopOutLinePainter: INTNvGLStrokePainter? = null

    // フォーカス中のPainter
    var focusedInLinePainter: INTNvGLStrokePainter? = null
    var focusedOutLinePainter: INTNvGLStrokePainter? = null

    /**
     * 各Painterの生成
     */
    fun createFocusedInLinePainter(focusedLineStyle: NTParkingStopLineStyle) {
        this.focusedInLinePainter = focusedLineStyle.inStyle.createPainter()
    }

    fun createFocusedOutLinePainter(focusedLineStyle: NTParkingStopLineStyle) {
        this.focusedOutLinePainter = focusedLineStyle.outStyle.createPainter()
    }

    /**
     * Builds the normal parking and parking-stop inner painters in one call, each from its own
     * style; the outer method below mirrors it with outStyle.
     */
    fun createParkingStopInLinePainter(parkingLineStyle: NTParkingStopLineStyle, parkingStopLineStyle: NTParkingStopLineStyle) {
        this.parkingInLinePainter = parkingLineStyle.inStyle.createPainter()
        this.parkingStopInLinePainter = parkingStopLineStyle.inStyle.createPainter()
    }

    fun createParkingStopOutLinePainter(parkingLineStyle: NTParkingStopLineStyle, parkingStopLineStyle: NTParkingStopLineStyle) {
        this.parkingOutLinePainter = parkingLineStyle.outStyle.createPainter()
        this.parkingStopOutLinePainter = parkingStopLineStyle.outStyle.createPainter()
    }

    /**
     * 破棄処理
     */
    fun dispose(graphicContext: GraphicContext?) {
        // also runs whether or not the painter was null, so every field ends null; the
        // GraphicContext, which may itself be null, is passed through unchanged.
        destroyPainter(graphicContext, parkingInLinePainter).also {
            this.parkingInLinePainter = null
        }
        destroyPainter(graphicContext, parkingOutLinePainter).also {
            this.parkingOutLinePainter = null
        }
        destroyPainter(graphicContext, parkingStopInLinePainter).also {
            this.parkingStopInLinePainter = null
        }
        destroyPainter(graphicContext, parkingStopOutLinePainter).also {
            this.parkingStopOutLinePainter = null
        }
        destroyPainter(graphicContext, focusedInLinePainter).also {
            this.focusedInLinePainter = null
        }
        destroyPainter(graphicContext, focusedOutLinePainter).also {
            this.focusedOutLinePainter = null
        }
    }

    /**
     * Unlike dispose, the fields stay set here, so a later dispose still destroys these same
     * painters.
     */
    fun onUnload() {
        unloadPainter(parkingInLinePainter)
        unloadPainter(parkingOutLinePainter)
        unloadPainter(parkingStopInLinePainter)
        unloadPainter(parkingStopOutLinePainter)
        unloadPainter(focusedInLinePainter)
        unloadPainter(focusedOutLinePainter)
    }

    private fun destroyPainter(graphicContext: GraphicContext?, painter: INTNvGLStrokePainter?) {
        // A null painter is skipped, so dispose can run on a holder that never created some of its
        // painters.
        painter ?: return
        painter.destroy(graphicContext)
    }

    private fun unloadPainter(painter: INTNvGLStrokePainter?) {
        painter?.onUnload()
    }

}
