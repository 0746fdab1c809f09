/*
 * Keeps name-keyed renderables and collidables, each with a count, a lookup, add and remove. It
 * also has a clear operation, and colliders receive it through setDataSource.
 */
package com.sysazo.components.map3.render.ndk.mapengine

interface NativeIDataSource : NativeReference {
    val renderableCount: Int
    val collidableCount: Int

    fun hasRenderable(name: String): Boolean

    fun hasCollidable(name: String): Boolean

    fun addRenderable(name: String, renderable: NativeIRenderable)

    fun addCollidable(name: String, collidable: NativeICollidable)

    fun clear()

    fun removeRenderable(name: String)

    fun removeCollidable(name: String)
}
