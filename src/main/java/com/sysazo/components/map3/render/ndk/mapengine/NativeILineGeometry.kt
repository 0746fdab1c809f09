package com.sysazo.components.map3.render.ndk.mapengine

/**
 * Line geometry handle.
 */
interface NativeILineGeometry : NativeIGeometry {
}
