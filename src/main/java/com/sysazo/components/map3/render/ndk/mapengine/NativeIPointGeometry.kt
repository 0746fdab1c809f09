package com.sysazo.components.map3.render.ndk.mapengine

/**
 * Point geometry handle.
 */
interface NativeIPointGeometry : NativeIGeometry {
}
