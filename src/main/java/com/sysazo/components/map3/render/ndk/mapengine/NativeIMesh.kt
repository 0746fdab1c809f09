/*
 * Native mesh reference that exposes count and first values.
 */
package com.sysazo.components.map3.render.ndk.mapengine

interface NativeIMesh : NativeReference {
    val count: Int
    val first: Int
}
