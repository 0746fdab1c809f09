package com.sysazo.components.map3.render.ndk.mapengine

/**
 * Collidable built from a point geometry.
 */
interface NativeIPointCollidable : NativeICollidable {
}
