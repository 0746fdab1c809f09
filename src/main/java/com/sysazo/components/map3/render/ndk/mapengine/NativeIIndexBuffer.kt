/*
 * Native index buffer reference that exposes a count.
 */
package com.sysazo.components.map3.render.ndk.mapengine

interface NativeIIndexBuffer : NativeReference {
    val count: Int
}
