/*
 * Collects polylines of roadside tree positions into one NTNvMultiSegment for drawing. Each
 * NTNvLocationSegment is kept in an insertion-ordered map beside the location list it was built
 * from. addSegment fills both structures, render draws the combined segment, and destroy releases
 * every segment and then the container. Both render and destroy are synchronized on this object,
 * so a draw cannot run in the middle of a destroy.
 */
package com.sysazo.components.map3.render.manager.roadsidetree.type

import app.render.gl.GraphicContext

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment

import java.util.LinkedHashMap

/**
 * 道路沿い植樹のマルチセグメント.
 *
 *
 */
internal class NTRoadsideTreeMultiSegment {

    private val mMultiSegment: NTNvMultiSegment
    private val mSegmentMap: MutableMap<NTNvLocationSegment?, List<NTGeoLocation?>?>

    init {
        mMultiSegment = NTNvMultiSegment()
        mSegmentMap = LinkedHashMap()
    }

    /**
     * セグメントを追加する.
     *
     * @param locationList 座標リスト
     */
    fun addSegment(locationList: List<NTGeoLocation>?) {
        // A null list adds nothing.
        if (locationList == null) {
            return
        }
        val locationSegment = NTNvLocationSegment()
        locationSegment.setLocationList(locationList)
        locationSegment.setTolerance(0)
        mSegmentMap[locationSegment] = locationList
        mMultiSegment.addSegment(locationSegment)
    }

    /**
     * 破棄処理
     */
    @Synchronized
    fun destroy() {
        // The keys are never null because addSegment only inserts newly created segments, so the
        // !! holds.
        for (segment in mSegmentMap.keys) {
            segment!!.destroy()
        }
        mSegmentMap.clear()
        mMultiSegment.destroy()
    }

    /**
     * 描画.
     *
     * @param graphicContext GraphicContext
     * @param camera         カメラ.
     * @param painter        スタイル
     */
    @Synchronized
    fun render(graphicContext: GraphicContext?, camera: NTNvProjectionCamera?, painter: INTNvGLStrokePainter?) {
        // Before any segment is added, or after destroy clears the map, render draws nothing.
        if (mSegmentMap.isEmpty()) {
            return
        }
        mMultiSegment.render(graphicContext, camera, painter)
    }

}
