/*
 * Exposes the width and height of a native texture handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine

interface NativeITexture2D : NativeReference {

    fun getTexWidth(): Int

    fun getTexHeight(): Int
}
