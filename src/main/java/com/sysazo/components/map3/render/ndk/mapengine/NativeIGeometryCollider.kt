/*
 * Extends the collider contract with hit queries. Two queries take a geographic location and an
 * expand value and return a LabelResult. A third takes a camera and a screen point and returns an
 * object key or null.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.render.gl.LabelResult
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import com.sysazo.components.map3.render.ndk.NTNvCamera

interface NativeIGeometryCollider : NativeICollider {

    fun findNearestWithExpandLocation(location: NTGeoLocation, expand: Double): LabelResult

    fun intersectsExpandLocation(location: NTGeoLocation, expand: Double): LabelResult

    fun findCollisionObjectKey(camera: NTNvCamera, clientTarget: NTVector2, expand: Float): String?
}
