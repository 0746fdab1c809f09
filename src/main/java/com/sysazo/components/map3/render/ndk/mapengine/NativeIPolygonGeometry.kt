package com.sysazo.components.map3.render.ndk.mapengine

/**
 * Polygon geometry handle.
 */
interface NativeIPolygonGeometry : NativeIGeometry {
}
