/*
 * Returns the mesh identifiers to display for a camera, taken from the projection state. A
 * subclass's constructor datum is used when given, otherwise the datum held in the projection
 * state's settings. The mesh scale is first clamped to at least -1.
 */
package com.sysazo.components.map3.render.manager

import app.location.DatumHolder
import app.map.render.MapCamera
import app.map.render.MapRenderer
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.render.NTMapGLContext

/**
 * グリッド メッシュ マネージャ クラスです。
 */
abstract class NTAbstractGridManager constructor(
        context: NTMapGLContext?,
        private val dataDatum: NTDatum?
) : NTAbstractGLManager(context) {
    open fun getDataDatum(): NTDatum? {
        return dataDatum
    }

    //========================================
    // メッシュ取得
    //========================================
    open fun getDisplayMesh(env: MapCamera): Array<String> {
        env as MapRenderer
        // マイナスでの処理を制限
        val scale = Math.max(env.viewport.meshScale, MIN_SCALE)
        // This reads the constructor field, not getDataDatum(), so an override of that getter does
        // not change which datum is used here.
        dataDatum ?: return env.projectionState.getDisplayMeshes((env.projectionState.datumSettings as DatumHolder).datum, scale)
        return env.projectionState.getDisplayMeshes(dataDatum, scale)
    }

    companion object {
        private const val MIN_SCALE = -1
    }
}
