/*
 * Holds a short-lived native result that a collider query fills. It is then copied into a
 * LabelResult made of a key string and a nearest-location point.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.render.gl.LabelResult
import android.graphics.PointF

class NativeGeometryCollisionResult private constructor() {

    var instance = ndkCreate()
        private set

    companion object {
        fun <T> use(action: (NativeGeometryCollisionResult) -> T): T {
            val result = NativeGeometryCollisionResult()
            // The action's value is kept, destroy runs, and then the value is returned; destroy
            // runs only if action returns normally.
            return action(result).also { result.destroy() }
        }
    }

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(inst: Long): Boolean

    private external fun ndkGetKeyString(inst: Long): String

    private external fun ndkGetNearestLocation(inst: Long, nearestLocation: PointF): Boolean

    fun destroy() {
        ndkDestroy(instance)
        instance = 0
    }

    fun toCollisionResult(): LabelResult {
        // A new PointF is handed to native code together with the handle, so it must be read
        // before destroy.
        return LabelResult(ndkGetKeyString(instance), PointF().also { ndkGetNearestLocation(instance, it) })
    }
}
