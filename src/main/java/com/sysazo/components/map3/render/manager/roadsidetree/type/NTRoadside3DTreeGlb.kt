/*
 * Wraps GLB model bytes in an NTNvGlb and draws that model at a map location, turning the tree's
 * own scale and angle into values relative to the camera. Drawing is skipped when the byte array
 * is empty, although the NTNvGlb is built from the bytes in init either way.
 */
package com.sysazo.components.map3.render.manager.roadsidetree.type

import app.map.render.Camera

import app.render.gl.GraphicContext

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.ndk.gl.landmark.NTNvGlb

/**
 * 道路沿い植樹のデータ.
 *
 * @constructor 道路沿いの3DGlbの生成.
 * @param bin GLBデータ
 */
class NTRoadside3DTreeGlb(private val bin: ByteArray) {

    private val glb: NTNvGlb

    init {
        glb = NTNvGlb(bin)
    }

    fun destroy() {
        glb.destroy()
    }

    fun dispose(graphicContext: GraphicContext) {
        glb.dispose(graphicContext)
    }

    fun draw(graphicContext: GraphicContext, camera: Camera, location: NTGeoLocation, scale: Float, angle: Float) {
        if (isEmpty) {
            return
        }
        val geo = camera.worldToGround(location)
        // The zoom factor from the camera's mesh scale and mesh zoom is multiplied by the tree's
        // scale; for example, a factor of 0.5 with scale 2 gives 1.
        val mod_scale = NTRoadside3DTree.calcZoomFromBase4(camera.meshScale, camera.meshZoom) * scale//縮尺(base:4)に応じたズームレベル基準の縮小化
        // Makes the angle relative to the camera direction; for example, an angle of 90 with a
        // direction of 30 gives 60.
        val mod_angle = angle - camera.direction
        glb.render(graphicContext, camera, geo, mod_scale, mod_angle, 0f)
    }

    val isEmpty: Boolean
        get() = bin.size == 0

    fun setAlpha(alpha: Float?) {
        if (alpha == null) {
            return
        }
        glb.setAlpha(alpha)
    }

    fun setAmbient(ambient: Float?) {
        if (ambient == null) {
            return
        }
        glb.setAmbient(ambient)
    }

    fun unload() {
        glb.unload()
    }
}
