package com.sysazo.components.map3.render.ndk.mapengine

/**
 * Collidable built from a line geometry.
 */
interface NativeILineCollidable : NativeICollidable {
}
