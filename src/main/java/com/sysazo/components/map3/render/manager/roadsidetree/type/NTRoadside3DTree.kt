/*
 * Places one roadside tree model on the map by keeping a geographic location, a scale and an angle
 * and handing them to its NTRoadside3DTreeGlb. That object does the drawing, disposal and alpha or
 * ambient changes. Every method here returns early on a null argument, so calls made before a
 * graphics context or camera exists do nothing. The companion's calcZoomFromBase4 divides the
 * camera zoom by a fixed divisor chosen by mesh scale, and NTRoadside3DTreeGlb.draw multiplies
 * that result by this tree's scale.
 */
package com.sysazo.components.map3.render.manager.roadsidetree.type

import app.map.render.Camera

import app.render.gl.GraphicContext

import com.sysazo.components.common.location.NTGeoLocation

/**
 * 道路沿い表示用3Dデータ.
 *
 * @constructor 3D生成
 * @param location 表示位置
 * @param scale    縮尺
 * @param angle    角度
 * @param treeGlb  3Dデータ
 */
class NTRoadside3DTree(val location: NTGeoLocation,
                       private val scale: Float,
                       private val angle: Float,
                       private val treeGlb: NTRoadside3DTreeGlb) {

    fun draw(graphicContext: GraphicContext?, camera: Camera?) {
        // Drawing needs both a context and a camera, and if either is null nothing is drawn.
        if (graphicContext == null || camera == null) {
            return
        }
        treeGlb.draw(graphicContext, camera, location, scale, angle)
    }

    fun dispose(graphicContext: GraphicContext?) {
        if (graphicContext == null) {
            return
        }
        treeGlb.dispose(graphicContext)
    }

    fun setAlpha(alpha: Float?) {
        if (alpha == null) {
            return
        }
        treeGlb.setAlpha(alpha)
    }

    fun setAmbient(ambient: Float?) {
        if (ambient == null) {
            return
        }
        treeGlb.setAmbient(ambient)
    }

    companion object {

        /** 縮尺=0の除数 400  */
        private val FOR_0 = 400f
        /** 縮尺=1の除数 66  */
        private val FOR_1 = 66.666664f
        /** 縮尺=2の除数 16  */
        private val FOR_2 = 16.666666f
        /** 縮尺=3の除数 5  */
        private val FOR_3 = 5f
        /** 縮尺=-1の除数 2000  */
        private val FOR_M1 = 2000f
        /** 縮尺=-2の除数 4000  */
        private val FOR_M2 = 4000f
        /** 縮尺=-3の除数 12000  */
        private val FOR_M3 = 12000f
        /** 縮尺=-4の除数 36000  */
        private val FOR_M4 = 36000f

        /**
         * Scales -4 through 3 each pick their own divisor, and any other scale returns the zoom
         * unchanged. For example, scale 3 with zoom 10 gives 10 / 5 = 2, scale 0 with zoom 800
         * gives 800 / 400 = 2, and scale 5 with zoom 10 gives 10.
         */
        fun calcZoomFromBase4(scale: Int, zoom: Float): Float {
            //ズームに応じたサイズの聞き分けを行う
            return when (scale) {
                -4 -> {
                    zoom / FOR_M4
                }
                -3 -> {
                    zoom / FOR_M3
                }
                -2 -> {
                    zoom / FOR_M2
                }
                -1 -> {
                    zoom / FOR_M1
                }
                0 -> {
                    zoom / FOR_0
                }
                1 -> {
                    zoom / FOR_1
                }
                2 -> {
                    zoom / FOR_2
                }
                3 -> {
                    zoom / FOR_3
                }
                else -> {
                    zoom
                }
            }
        }
    }

}
