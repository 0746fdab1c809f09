/*
 * Exposes the element count of a native vertex buffer handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine

interface NativeIVertexBuffer : NativeReference {

    fun getCount(): Int
}
