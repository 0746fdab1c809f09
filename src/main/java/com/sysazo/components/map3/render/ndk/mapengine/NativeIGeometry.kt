/*
 * Marker type for native geometry, adding nothing beyond NativeReference.
 */
package com.sysazo.components.map3.render.ndk.mapengine

interface NativeIGeometry : NativeReference {
}
